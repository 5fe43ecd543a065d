/*
 * Shows either the current user's followers or the users they follow in a pull-to-refresh list,
 * chosen by the "type" intent extra. getData requests the matching list from the server and
 * appends it to the followers list that the adapter renders. A FollowerHandelEvent on the EventBus
 * calls follow, which toggles one row's follow state on the server, updates that row and posts
 * RefreshFollowersEvent so other screens can recount. The activity registers on the bus in
 * onCreate and unregisters in onDestroy.
 */
package cn.garlelix.wallpp.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.FollowerHandelEvent;
import cn.garlelix.wallpp.event.RefreshFollowersEvent;
import cn.garlelix.wallpp.module.me.adapter.FollowerAdapter;
import cn.garlelix.wallpp.module.me.bean.Follower;
import cn.garlelix.wallpp.module.user.UserActivity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FollowActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter renders this list, so every change to it must be followed by
     * notifyDataSetChanged for the rows to match.
     */
    private List<Follower> followers = new ArrayList<>();
    private FollowerAdapter adapter;
    /**
     * "follower" selects the followers list; any other value, including "follow" as sent by
     * MeFragment, selects the followed-users list.
     */
    private String type;
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        ButterKnife.bind(this);
        // Registering here lets a FollowerHandelEvent reach followerHnadelEvent while the activity
        // exists; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Wrapping the refresh layout lets the empty and content states replace its area.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        type = getIntent().getStringExtra("type");
        // The branches differ only in the title, because getData reads the same type field to pick
        // the request.
        if (type.equals("follower")) {
            tvPageName.setText("粉丝");
            getData();
        } else {
            tvPageName.setText("关注");
            getData();
        }
        // No paging parameters are ever sent, so only pull-to-refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared first because onSuccess appends with addAll; without this, a
                // refresh would show each entry twice.
                followers.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        // The page starts in the empty state, and onSuccess switches to content once entries
        // arrive.
        loadingLayout.showEmpty();
        adapter = new FollowerAdapter(FollowActivity.this, followers);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mActivity, UserActivity.class);
                // Opens the tapped row's profile, passing that follower's id as the "userId"
                // extra.
                intent.putExtra("userId", followers.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends one request for the current uid, with GetMyFans when type is "follower" and GetMyFocus
     * otherwise. On success it stops the spinners, then either shows the empty state for a
     * zero-length result or appends the entries and shows the content.
     */
    private void getData() {
        OkGo.<BaseResponse<List<Follower>>>get(Constant.BASE_URL)
                .params("type", type.equals("follower") ? "GetMyFans" : "GetMyFocus")
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<List<Follower>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Follower>>> response) {
                        // The null check covers a response that arrives after the bound views have
                        // been cleared.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // An empty result still notifies the adapter, so rows removed by a refresh
                        // disappear from the list.
                        if (response.body().data.size() == 0) {
                            adapter.notifyDataSetChanged();
                            loadingLayout.showEmpty();
                            return;
                        }
                        followers.addAll(response.body().data);
                        adapter.notifyDataSetChanged();
                        loadingLayout.showContent();
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Follower>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }
                });
    }

    /**
     * Sends UserFocus with rid set to the id of the row at position and uid set to the current
     * user. The returned data is the new state: 1 marks the row as followed, and any other value
     * marks it as not followed. For example, data 0 after tapping a followed user sets follow to
     * false.
     */
    private void follow(final int position) {
        OkGo.<BaseResponse<Integer>>get(Constant.BASE_URL)
                .params("type", "UserFocus")
                .params("rid", followers.get(position).getId())
                .params("uid", getUid())
                .execute(new JsonCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Integer>> response) {
                        int followStatus = response.body().data;
                        Follower follower = followers.get(position);
                        if (followStatus == 1) {
                            follower.setFollow(true);
                        } else {
                            follower.setFollow(false);
                        }
                        // The updated object goes back into the same slot, and
                        // RefreshFollowersEvent tells MeFragment to fetch its followed count
                        // again.
                        followers.set(position, follower);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new RefreshFollowersEvent());
                    }

                });
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This runs on the main thread, the same thread that reads and changes the followers list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followerHnadelEvent(FollowerHandelEvent event) {
        follow(event.getPosition());
    }
}
