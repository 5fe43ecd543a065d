/*
 * Shows the user's favourite albums in a two-column grid with pull-to-refresh and paged loading.
 * Each request asks the Favorite endpoint for page `page` of `size` items with stype 1. A success
 * appends the items to `albums`, which backs the adapter, and tapping an item opens the album
 * detail screen with that album's id. The refresh, load-more, retry and response paths all share
 * the page counter, the list and the loading layout.
 */
package cn.garlelix.wallpp.module.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.core.util.NetWorkUtils;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.album.AlbumDetailActivity;
import cn.garlelix.wallpp.module.album.adapter.AlbumAdapter;
import cn.garlelix.wallpp.module.album.bean.Album;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/*
    专辑收藏
 */

public class AlbumCollectFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Unbinder unbinder;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * This is the adapter's own backing list: refresh clears it and each successful page appends
     * to it, so every change must be followed by notifyDataSetChanged.
     */
    private List<Album> albums = new ArrayList<>();

    private LoadingLayout loadingLayout;
    private AlbumAdapter adapter;

    /**
     * Zero-based page index: refresh resets it to 0, load-more raises it before the request, and a
     * failed later page lowers it again.
     */
    private int page = 0;
    private int size = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Wraps the refresh layout so that the loading, empty, error and content states can take
        // its place; it must exist before any response arrives.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();

        // The error view shows when offline at start, as after a failed first page. The getData
        // call below still runs, and its result replaces this view.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        // Retry asks again for the current page and leaves the counter as it is.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        adapter = new AlbumAdapter(mActivity, albums);
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mActivity, AlbumDetailActivity.class);
                // The position indexes the same list the adapter displays, so it picks the tapped
                // album.
                intent.putExtra("id", albums.get(position).getId());
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared before the request because success appends, and old items
                // would otherwise be shown twice.
                albums.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The counter goes up before the request. If that page fails, onError brings it
                // back, so from page 2 a failure returns to 2 and the next load-more asks for 3
                // again.
                page++;
                getData();
            }
        });

        getData();
        return view;
    }


    private void getData() {
        OkGo.<BaseResponse<CommonData<Album>>>get(Constant.BASE_URL)
                .params("type", "Favorite")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("uid", getUid())
                .params("stype", 1)
                .execute(new JsonCallback<BaseResponse<CommonData<Album>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Album>>> response) {
                        // 处理刷新与加载
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            // Load-more stays on only while the server reports a next page.
                            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        }

                        // The empty view appears only when the first page has no items. An empty
                        // later page still shows the content and adds nothing.
                        if ((page == 0) && (response.body().data.getDataList().size() == 0)) {
                            loadingLayout.showEmpty();
                        } else {
                            loadingLayout.showContent();
                            albums.addAll(response.body().data.getDataList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Album>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // A failed first page shows the error view, whose retry asks again. A
                        // failed later page keeps the items already shown.
                        if (page == 0) {
                            loadingLayout.showError();
                        } else {
                            page--;
                        }
                    }
                });
    }

    /**
     * Unbinding releases the bound views; afterwards refreshLayout and rvList are null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
