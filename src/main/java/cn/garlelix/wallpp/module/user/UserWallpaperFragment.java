/*
 * Shows a user's static wallpapers in a three-column grid that pages through the same server
 * listing, with pull-to-refresh and load-more. The user id and listing type come from the
 * arguments in onCreate; onCreateView builds the grid, wires the listeners and sends the first
 * request. getData sends the current page and appends the returned images to the list the adapter
 * reads. Refresh clears that list and resets the page to 0, load-more increments it, and a failed
 * later page is rolled back so it can be fetched again.
 */
package cn.garlelix.wallpp.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.image.adapter.ImageAdapter;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class UserWallpaperFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Released in onDestroyView; ButterKnife clears the bound view fields then, so the network
     * callbacks check refreshLayout for null.
     */
    Unbinder unbinder;

    private int userId;
    private ImageAdapter adapter;
    /**
     * Shared by reference with the adapter and, on a tap, with the application object, so it is
     * appended to and cleared in place rather than replaced.
     */
    private List<Image> images = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private LoadingLayout loadingLayout;
    /**
     * page is the zero-based index sent as pageindex and size the fixed page length; after pages
     * 0, 1 and 2 the list holds at most 90 images.
     */
    private int  page = 0, size = 30;
    private int type = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt yields 0 for an absent key, so arguments lacking "type" set type to 0, not
        // 1.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            userId = getArguments().getInt("userId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_wallpicture, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // Offline shows the error view immediately, yet getData still runs below and a successful
        // response switches to content.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        // Retry calls getData with the page left as it is, which after a failed first load is 0.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // setSpanSize gives each position one span, so three images per row.
        gridLayoutManager = new GridLayoutManager(mActivity, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return setSpanSize(position);
            }
        });
        adapter = new ImageAdapter(mActivity, images,"");
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The detail screen receives the full loaded list through the application object
                // and only the tapped index through the intent.
                BaseApp.getApplication().setImages(images);
                Intent intent = new Intent(getContext(), WallPictureDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("name","");
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request means an empty page-0 response shows the empty view
                // instead of stale images.
                images.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; onError decrements it so a failed page is
                // requested again next time.
                page++;
                getData();
            }
        });
        getData();
        return view;
    }

    /**
     * Runs asynchronously with the current page, type and userId; refresh and load-more set page
     * first.
     */
    private void getData() {
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL)
                .params("type", "UserPaper")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("rid", userId)
                .params("stype", type)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        // The view may already be destroyed and unbound when the response arrives,
                        // leaving this null.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            // Load-more is disabled once the server reports no next page.
                            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        }
                       // Empty view only for an empty first page; a later empty page adds nothing
                       // and keeps the content shown.
                       if (page == 0 && response.body().data.getDataList().size() == 0) {
                            loadingLayout.showEmpty();
                        } else {
                            loadingLayout.showContent();
                            images.addAll(response.body().data.getDataList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                       // Example: page 0 fails shows the error view; page 3 fails sets page back
                       // to 2 so the next load-more asks for 3 again.
                       if (page == 0) {
                            loadingLayout.showError();
                        } else {
                            page--;
                        }

                    }

                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which the callbacks' null checks account for.
        unbinder.unbind();
    }

    /**
     * Every position takes one of the three spans.
     */
    private int setSpanSize(int position) {
        return 1;
    }
}
