/*
 * Fetches pages of Image records from Constant.BASE_URL for the current uid, with type "Favorite"
 * and stype 4, and shows them in a three-column grid inside a pull-to-refresh layout. onCreateView
 * binds the views and wraps the refresh layout in a LoadingLayout that switches between loading,
 * error, empty and content views, then sends the first request. The page field and the images list
 * are state shared by the refresh, load-more and retry handlers and by getData's callback. Refresh
 * resets page and empties the list, load-more advances page, and each response is appended to the
 * list.
 */
package cn.garlelix.wallpp.module.collect;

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
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.head.adapter.HeadAdapter;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HeadCollectFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private HeadAdapter adapter;
    private List<Image> images = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Zero-based index sent as pageindex. Refresh sets it to 0, load-more raises it, and a failed
     * later page lowers it again.
     */
    private int page = 0;
    private int size = 30 ;
    private LoadingLayout loadingLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, view);
        // wrap needs the bound refreshLayout, so it must come after ButterKnife.bind. The loading
        // view stays up until the first response arrives.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // With no network the error view replaces the loading view at once. The first getData call
        // below is still sent.
        if (!NetWorkUtils.isNetworkConnected(mActivity))
            loadingLayout.showError();
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        gridLayoutManager = new GridLayoutManager(mActivity,3);
        // Every position takes 1 of the 3 spans, so a page of 30 items fills 10 rows.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return setSpanSize(i);
            }
        });
        adapter = new HeadAdapter(mActivity,images);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the list and resetting page before the request makes the reply count as
                // the first page, so an empty result shows the empty view.
                images.clear();
                adapter.notifyDataSetChanged();
                page = 0 ;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is raised before getData reads it, so the request carries the new
                // index; for example, 0 becomes 1.
                page++;
                getData();
            }
        });
        getData();
        return view;
    }
    private void getData() {
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL)
                .params("type", "Favorite")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("uid", getUid())
                .params("stype", 4)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        // ButterKnife's unbind clears the bound view fields in onDestroyView, so a
                        // reply arriving after that finds refreshLayout null and skips these
                        // calls.
                        if (refreshLayout != null){
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            // Load-more stays enabled only while the response reports another
                            // page.
                            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        }
                        // Only an empty first page shows the empty view. An empty later page keeps
                        // the content view and adds nothing.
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
                        // A failed first page shows the error view, whose retry asks again. Failures
                        // on later pages keep what is already displayed and ask again next time.
                        if (page == 0){
                            loadingLayout.showError();
                        } else {
                            // For example, a failed request for page 3 sets page back to 2, so the
                            // next load-more asks for 3 again.
                            page--;
                        }
                    }
                });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private int setSpanSize(int i) {
        return 1;
    }
}
