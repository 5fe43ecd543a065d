/*
 * A favourites page for the type chosen by its "index" argument. It requests the Favorite endpoint
 * with stype set to index plus one and switches the loading layout between empty and content. It
 * keeps no item list or adapter, so the returned items are not added anywhere. Nothing here
 * changes page or size, so every request asks for page 0 of 30.
 */
package cn.garlelix.wallpp.module.collect;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.collect.bean.Collect;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CollectFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    Unbinder unbinder;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private LoadingLayout loadingLayout;

    private int page = 0;
    private int size = 30;

    /**
     * The stype sent to the server. It is 0 when there are no arguments and index plus one
     * otherwise, so an index of 2 gives stype 3.
     */
    private int index = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A Bundle returns 0 for a missing int key, so a bundle without "index" still gives
            // stype 1.
            index = getArguments().getInt("index") + 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, view);

        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();

        // This is the only place a request starts: no refresh, load-more or retry listener is set
        // here.
        getData();
        return view;
    }

    private void getData() {
        OkGo.<BaseResponse<CommonData<Collect>>>get(Constant.BASE_URL)
                .params("type", "Favorite")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("uid", getUid())
                .params("stype", index)
                .execute(new JsonCallback<BaseResponse<CommonData<Collect>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Collect>>> response) {
                        // 处理刷新与加载
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            // Load-more is enabled only while the server reports a next page.
                            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        }

                        // page is always 0 here, so an empty list shows the empty view and
                        // anything else shows the content state.
                        if ((page == 0) && (response.body().data.getDataList().size() == 0)) {
                            loadingLayout.showEmpty();
                        } else {
                            loadingLayout.showContent();

                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Collect>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        // A failed first page shows the empty view here, not an error view.
                        if (page == 0) {
                            loadingLayout.showEmpty();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
