/*
 * Fetches pages of Image records from Constant.BASE_URL for the current uid, with type "Favorite"
 * and stype 2, and lays them out as a three-column grid inside a pull-to-refresh layout. A
 * LoadingLayout wrapped around the refresh layout switches between loading, error, empty and
 * content views. The refresh, load-more and retry handlers share the page field and the images
 * list with getData's callback. That callback reads page to build each request and appends every
 * returned page to the list. Tapping an item stores the list on the application object and opens
 * WallPictureDetailActivity at that position.
 */
package cn.garlelix.wallpp.module.collect;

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

public class WallpaperCollectFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private ImageAdapter adapter;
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect, container, false);
        unbinder = ButterKnife.bind(this, view);
        // wrap needs the view that ButterKnife.bind just set. The loading view stays until the
        // first response.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // Without a network the error view shows straight away. The first request below is still
        // sent.
        if (!NetWorkUtils.isNetworkConnected(mActivity))
            loadingLayout.showError();
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        gridLayoutManager = new GridLayoutManager(mActivity,3);
        // Every position takes one of three spans, so 30 results per page fill 10 rows.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return setSpanSize(i);
            }
        });
        adapter = new ImageAdapter(mActivity,images,"");
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int layoutPosition) {
                // The full loaded list is handed over through the application object. The position
                // extra is the tapped item's index in that list, and name is empty.
                BaseApp.getApplication().setImages(images);
                Intent intent = new Intent(getContext(), WallPictureDetailActivity.class);
                intent.putExtra("position",layoutPosition);
                intent.putExtra("name","");
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the list and resetting page before fetching makes the reply count as
                // the first page, so an empty result can show the empty view.
                images.clear();
                adapter.notifyDataSetChanged();
                page = 0 ;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is raised before getData reads it, so the request carries the new index;
                // for example, 2 becomes 3.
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
                .params("stype", 2)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        // Unbinding in onDestroyView clears the bound views, so a late reply finds
                        // refreshLayout null and skips these calls.
                        if (refreshLayout != null){
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            // Load-more stays enabled only while the response reports a next page.
                            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        }
                        // Only an empty first page switches to the empty view. An empty later page
                        // leaves the grid as it is.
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
                        // A failed first page shows the error view, whose retry asks again. A failed
                        // later page keeps the existing content and is asked for again next time.
                        if (page == 0){
                            loadingLayout.showError();
                        } else {
                            // For example, a failed request for page 4 sets page back to 3, so the
                            // next load-more requests 4 again.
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
