/*
 * Shows live wallpapers found by a search tag, fetched page by page from the server into a
 * three-column grid with pull-to-refresh and load-more. The tag comes in as an intent extra and is
 * used both as the title and as the search key. getData requests the current page and appends the
 * results to dynamicWallpapers, which the adapter shows directly. Refresh clears the list and
 * resets page to 0, and load-more moves page forward. Tapping an item puts the list on the
 * application object and opens the detail screen with the position and paging state.
 */
package cn.garlelix.wallpp.module.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.Constant;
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

public class DynamicListActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LoadingLayout loadingLayout;
    private DynamicWallPictureAdapter adapter;
    private List<DynamicWallpaper> dynamicWallpapers = new ArrayList<>();
    /**
     * Zero-based index sent as pageindex; page 0 decides how the callbacks handle empty and failed
     * results.
     */
    private int page=0;
    /**
     * Items asked for per request, so after pages 0 and 1 the list holds at most 60 items.
     */
    private int size =30;
    private int id;
    private int sort=1;
    private String tag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_list);
        ButterKnife.bind(this);
        // The same tag is sent by getData as the search key.
        tag=getIntent().getStringExtra("tag");
        tvPageName.setText(tag);
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // Without a connection the error view replaces the loading view, but getData still runs at
        // the end of onCreate.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        // Retry requests the current page again without clearing the list.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        adapter = new DynamicWallPictureAdapter(mActivity, dynamicWallpapers);
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the request makes the new first page replace the old results
                // instead of being appended to them.
                dynamicWallpapers.clear();
                adapter.notifyDataSetChanged();
                page=0;
                getData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page is incremented before the request and decremented on failure, so the next
                // load-more asks for the failed page again.
                page++;
                getData();
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                BaseApp.getApplication().setDynamicWallpapers(dynamicWallpapers);
                Intent intent = new Intent(mActivity, DynamicWallPictureActivity.class);
                intent.putExtra("position", position);
                // Passes the last requested page along with the position; for example, after two
                // successful load-mores page is 2 and the list holds up to 90 items.
                intent.putExtra("page", page);
                intent.putExtra("groupid", id);
                intent.putExtra("sort", sort);
                startActivity(intent);
            }
        });

        // First load, for page 0.
        getData();
    }

    public void getData() {
        // Sends the search type, the page index, the page size and the tag as key.
        OkGo.<BaseResponse<CommonData<DynamicWallpaper>>>get(Constant.BASE_URL)
                .params("type", "DynamicSearch")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("key",tag)

                .execute(new JsonCallback<BaseResponse<CommonData<DynamicWallpaper>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        // The null check covers a response that arrives after unbind has cleared
                        // refreshLayout.
                        if (refreshLayout != null) {
                            // Both finish calls run whichever gesture started the request, so
                            // neither indicator is left spinning.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        // An empty first page shows the empty view and stops, while an empty later
                        // page just appends nothing.
                        if (page == 0) {
                            if (response.body().data.getDataList().size() == 0) {
                                loadingLayout.showEmpty();
                                return;
                            }
                        }
                        loadingLayout.showContent();
                        dynamicWallpapers.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        // A failed first page shows the empty view, and a failed later page rolls
                        // page back; for example, a failure on page 3 leaves page at 2.
                        if (page == 0) {
                            loadingLayout.showEmpty();
                        } else {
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
