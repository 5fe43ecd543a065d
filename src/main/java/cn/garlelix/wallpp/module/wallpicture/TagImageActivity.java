/*
 * Shows a paged three-column grid of pictures found for one tag and opens the picture viewer on a
 * tap. onCreate reads the tag and sets up the loading layout, adapter and refresh listeners, then
 * asks for page 0. getData sends the request with the current page and appends each successful
 * page to images. page and images are shared by the refresh, load-more and response code: refresh
 * resets both, load more advances page before asking, and a failed later page steps page back.
 */
package cn.garlelix.wallpp.module.wallpicture;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.core.util.NetWorkUtils;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;
import cn.garlelix.wallpp.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures that carry the "tag" extra (a tag chip of the picture viewer), searched with
 * KeySearch by that tag, 30 per page; the title is the tag. A picture opens the viewer.
 */
public class TagImageActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Wraps refreshLayout to switch among the loading, empty, error and content screens.
     */
    private LoadingLayout loadingLayout;
    private BaseQuickAdapter<Image, BaseViewHolder> adapter;
    private List<Image> images = new ArrayList<>();
    /**
     * Index of the last page asked for, starting at 0; each page asks for up to size (30)
     * pictures.
     */
    private int page = 0;
    private int size = 30;
    private int sort = 1;
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag_image);
        ButterKnife.bind(this);
        tag = getIntent().getStringExtra("tag");
        tvPageName.setText(tag);
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // Without a network the error screen shows at once, but getData below is still called, and
        // a later successful response replaces it with content.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        // Retry reuses the current page, which a failed first load leaves at 0.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        adapter = new BaseQuickAdapter<Image, BaseViewHolder>(R.layout.item_home_sub, images) {
            @Override
            protected void convert(BaseViewHolder helper, Image item) {
                ImageLoader.show(mContext, item.getThumbimage(), (ImageView) helper.getView(R.id.riv_image));
            }
        };
        // Three columns, so a full page of 30 pictures adds 10 rows.
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clearing images and starting again from page 0 means the response's rows replace
                // the old ones rather than follow them.
                images.clear();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page moves on before the request is sent, so getData asks for the following
                // page, for example 0 to 1.
                page++;
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer reads its pictures from the application object; it gets a copy, so a
                // later refresh here does not change its pages.
                BaseApp.getApplication().setImages(new ArrayList<>(images));
                Intent intent = new Intent(mActivity, WallPictureDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("name", "");
                startActivity(intent);
            }
        });
        getData();
    }

    public void getData() {
        // Sends a KeySearch request for the current page; the callback finishes whichever refresh
        // or load-more animation is running, then updates the list or the status screen.
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL)
                .params("type", "KeySearch")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("key", tag)
                .params("uid", getUid())
                .params("sort", sort)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        // A null data body ends quietly on later pages: the rows already shown
                        // stay, and page keeps its advanced value.
                        if (response.body().data == null) {
                            if (page == 0) {
                                loadingLayout.showEmpty();
                            }
                            return;
                        }
                        // Load more stays possible only while the server reports another page
                        // after this one.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        // An empty first page shows the empty screen; an empty later page still
                        // reaches addAll, which adds nothing.
                        if (page == 0 && response.body().data.getDataList().size() == 0) {
                            loadingLayout.showEmpty();
                            return;
                        }
                        loadingLayout.showContent();
                        // Rows are appended to images, the list the adapter was built on, and a
                        // full redraw follows.
                        images.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        // A failed first page shows the error screen with its retry; on later
                        // pages the rows already loaded stay visible.
                        if (page == 0) {
                            loadingLayout.showError();
                        } else {
                            // The failed page is asked for again by the next load more.
                            page--;
                        }
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
