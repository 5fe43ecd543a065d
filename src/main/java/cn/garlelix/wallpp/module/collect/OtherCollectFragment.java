/*
 * Fetches pages of plain strings from Constant.BASE_URL for the current uid, with type "Favorite"
 * and stype 5. It wraps each string in an Image and shows the results in a three-column grid
 * inside a pull-to-refresh layout. A LoadingLayout around the refresh layout switches between
 * loading, error, empty and content views. The page field and the images list are shared by the
 * refresh, load-more and retry handlers and by getData's callback, which reads page for each
 * request and appends each result. Tapping an item opens WallPictureDetailActivity at the tapped
 * position after handing the list to the application object.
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

public class OtherCollectFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    private ImageAdapter adapter;
    private List<Image> images = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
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
        // wrap needs the bound refreshLayout, so it must follow ButterKnife.bind. The loading view
        // shows until a response arrives.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // With no network the error view appears at once. The getData call at the end of this
        // method still sends the first request.
        if (!NetWorkUtils.isNetworkConnected(mActivity))
            loadingLayout.showError();
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        gridLayoutManager = new GridLayoutManager(mActivity,3);
        // Each item takes one of the three spans, so a page of 30 strings fills 10 rows.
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
                // The whole loaded list goes to the application object. layoutPosition is the
                // tapped item's index in the list the adapter was built with. The name extra is an
                // empty string.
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
                // Emptying the list and resetting page before the request makes the reply count as
                // the first page, so an empty result shows the empty view rather than a blank
                // grid.
                images.clear();
                adapter.notifyDataSetChanged();
                page = 0 ;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is raised before getData reads it, so the request already carries the next
                // index; for example, 1 becomes 2.
                page++;
                getData();
            }
        });
        getData();
        return view;
    }
    private void getData() {
        // The response's data list holds strings rather than Image objects, so the callback
        // converts them before display.
        OkGo.<BaseResponse<CommonData<String>>>get(Constant.BASE_URL)
                .params("type", "Favorite")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("uid", getUid())
                .params("stype", 5)
                .execute(new JsonCallback<BaseResponse<CommonData<String>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<String>>> response) {
                        // ButterKnife's unbind clears bound view fields in onDestroyView, so a
                        // reply that arrives later finds refreshLayout null and skips these calls.
                        if (refreshLayout != null){
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            // Pulling up for more stays possible only while the response reports a
                            // next page.
                            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        }
                        // The empty view is used only for an empty first page. An empty later page
                        // keeps the content and appends nothing.
                        if (page == 0 && response.body().data.getDataList().size() == 0) {
                            loadingLayout.showEmpty();
                        } else {
                            loadingLayout.showContent();
                            // Each string becomes an Image whose full and thumbnail URLs are that
                            // same string, so ImageAdapter receives the same Image type
                            // WallpaperCollectFragment gives it.
                            for (int i = 0; i < response.body().data.getDataList().size(); i++) {
                                Image image = new Image();
                                image.setImageurl(response.body().data.getDataList().get(i));
                                image.setThumbimage(response.body().data.getDataList().get(i));
                                images.add(image);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<String>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // Only a failed first page switches to the error view. Later failures keep
                        // the loaded items and ask for the page again next time.
                        if (page == 0){
                            loadingLayout.showError();
                        } else {
                            // For example, if the request for page 2 fails, page drops back to 1,
                            // and the next load-more asks for 2 again.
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
