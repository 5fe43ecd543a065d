/*
 * Shows the user's favourite dynamic wallpapers in a three-column grid with pull-to-refresh and
 * paged loading. Each request asks the Favorite endpoint for page `page` of `size` items with
 * stype 3, and a success appends the items to `dynamicWallpapers`, which backs the adapter. A tap
 * hands the whole list to the application object and opens the dynamic wallpaper screen at the
 * tapped position. The page counter, the list and the loading layout are shared by the refresh,
 * load-more, retry and response paths.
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
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.dynamic.DynamicWallPictureActivity;
import cn.garlelix.wallpp.module.dynamic.adapter.DynamicWallPictureAdapter;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicWallpaper;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DynamicCollectFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;


    /**
     * This is both the adapter's backing list and the list handed to the application on a tap, so
     * refresh clears the same list that screen receives.
     */
    private List<DynamicWallpaper> dynamicWallpapers = new ArrayList<>();

    private LoadingLayout loadingLayout;
    private DynamicWallPictureAdapter adapter;

    /**
     * Zero-based page index: refresh sets it to 0, load-more raises it first, and a failed later
     * page lowers it back.
     */
    private int page = 0;
    private int size = 30;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Wraps the refresh layout so that loading, empty, error and content can take its place;
        // it must exist before any response.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();

        // The error view shows when offline at start, as after a failed first page. The getData
        // call below still runs and may replace it.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        // Retry asks again for the current page without resetting the counter.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        adapter = new DynamicWallPictureAdapter(mActivity, dynamicWallpapers);
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is cleared first because success appends, so old items are not shown
                // twice.
                dynamicWallpapers.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The counter goes up before the request. From page 1, a failure brings it back to
                // 1, so the next load-more asks for page 2 again.
                page++;
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The screen receives the list through the application object, and the extra
                // "position" tells it which entry was tapped.
                BaseApp.getApplication().setDynamicWallpapers(dynamicWallpapers);
                Intent intent = new Intent(mActivity, DynamicWallPictureActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
        getData();
        return view;
    }

    private void getData() {
        OkGo.<BaseResponse<CommonData<DynamicWallpaper>>>get(Constant.BASE_URL)
                .params("type", "Favorite")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("uid", getUid())
                .params("stype", 3)
                .execute(new JsonCallback<BaseResponse<CommonData<DynamicWallpaper>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        // 处理刷新与加载
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            // Load-more stays on only while the server reports a next page.
                            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        }

                        // The empty view appears only when the first page is empty. An empty later
                        // page leaves the content shown and adds nothing.
                        if ((page == 0) && (response.body().data.getDataList().size() == 0)) {
                            loadingLayout.showEmpty();
                        } else {
                            loadingLayout.showContent();
                            dynamicWallpapers.addAll(response.body().data.getDataList());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // A failed first page shows the error view with retry. A failed later page
                        // keeps the shown items and rolls the counter back.
                        if (page == 0) {
                            loadingLayout.showError();
                        } else {
                            page--;
                        }
                    }
                });
    }

    /**
     * After unbinding, the bound views are null, which the null checks on refreshLayout above
     * account for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
