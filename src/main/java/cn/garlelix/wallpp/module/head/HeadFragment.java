/*
 * Loads one sub-category's avatars page by page from Constant.BASE_URL with subid, pageindex,
 * pagesize and sort, and adds each reply to the images list that HeadAdapter also holds.
 * Pull-to-refresh and a sort change reset page to 0 so the reply replaces the list, while
 * load-more advances page and a failed later page steps it back. A LoadingLayout around the
 * refresh layout switches between loading, error, empty and content. The sort sheet is built on
 * each tap of ll_order and hands its three labels to setStatus. Requests carry the class's simple
 * name as tag so onDestroy can cancel them.
 */
package cn.garlelix.wallpp.module.head;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.core.util.NetWorkUtils;
import cn.garlelix.wallpp.IndexActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.SelectTabEvent;
import cn.garlelix.wallpp.event.TabShareEvent;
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

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * One avatar list of HeadActivity: a 3-column grid of one avatar sub-category (argument "id"),
 * 30 a page from CategoryPaper, re-sortable from the sort sheet. A tap opens HeadDetailActivity
 * (HeadAdapter does it).
 */
public class HeadFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set when the sort sheet binds its view; setStatus runs only after that.
     */
    TextView tvNewest;
    /**
     * Like tvNewest, null until the sort sheet has been opened once.
     */
    TextView tvHot;
    TextView tvAll;

    Unbinder unbinder;
    private HeadAdapter adapter;
    /**
     * Must stay this same instance: it is cleared and refilled, never reassigned.
     */
    private List<Image> images = new ArrayList<>();
    /**
     * 0-based page index; page 0 replaces the list when it arrives.
     */
    private int page = 0;
    /**
     * Sent as pagesize; with page 2 the request asks for the third page of 30.
     */
    private int size = 30;
    /**
     * 0 server order, 1 newest, 2 hot, 3 all.
     */
    private int sort = 0;
    /**
     * Sub-category id from the arguments, sent as subid; stays 0 when there are no arguments.
     */
    private int id;
    /**
     * Wraps refreshLayout so the grid can be swapped for the loading, error or empty view.
     */
    private LoadingLayout loadingLayout;
    /**
     * Kept so the sheet's own handlers and changeSort can dismiss it; replaced by a new sheet on
     * each tap of ll_order.
     */
    private BaseBottomDialog mOrderDialog;

    /**
     * The list of the avatar sub-category with this id.
     */
    public static HeadFragment newInstance(int id) {
        HeadFragment fragment = new HeadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images, container, false);
        unbinder = ButterKnife.bind(this, view);
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        // Starts in the loading state; without a connection it turns to the error view at once,
        // though the getData call below is still sent.
        loadingLayout.showLoading();
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // The adapter shares images, so adding to it and notifying is all an update needs.
        adapter = new HeadAdapter(mActivity, images);
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvList.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh keeps the current sort, so it reloads page 0 in the order last chosen.
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request; onError steps it back if this page fails.
                page++;
                getData();
            }
        });
        getData();
        return view;
    }

    private void getData() {
        // Every parameter is read when the request is built, so page and sort must be set before
        // calling; the tag lets onDestroy cancel requests still in flight.
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL)
                .tag(getClass().getSimpleName())
                .params("type", "CategoryPaper")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("subid", id)
                .params("sort", sort)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        // The views are gone once onDestroyView has run.
                        if (refreshLayout == null) {
                            return;
                        }
                        // Both are finished because either gesture, or neither, may have started
                        // this request.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Load more stays on only while the server reports another page; on the
                        // last page the footer is switched off.
                        refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        // Page 0 (first load, refresh, new sort) replaces what is shown.
                        if (page == 0) {
                            images.clear();
                        }
                        // An empty first page shows the empty view; the list was just cleared, so
                        // the grid is told before it is hidden.
                        if (page == 0 && response.body().data.getDataList().size() == 0) {
                            adapter.notifyDataSetChanged();
                            loadingLayout.showEmpty();
                            return;
                        }
                        // A later page that comes back empty still lands here and adds nothing.
                        loadingLayout.showContent();
                        images.addAll(response.body().data.getDataList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A failed first page shows the error view, whose retry asks again; a
                        // failed later page keeps what is shown and is asked for again next time.
                        if (page == 0) {
                            loadingLayout.showError();
                        } else {
                            // For example, a failed load-more of page 3 sets page back to 2, so
                            // the next load-more asks for page 3 again.
                            page--;
                        }
                    }
                });
    }

    /**
     * The three targets are wired up by HeadFragment_ViewBinding.
     */
    @OnClick({R.id.ll_home, R.id.ll_order, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                EventBus.getDefault().post(new SelectTabEvent(0));
                startActivity(new Intent(mActivity, IndexActivity.class));
                break;
            case R.id.ll_order:
                // A new sheet is built on every tap; bindView runs once the sheet's view exists,
                // and only then are the three labels assigned.
                mOrderDialog = BottomDialog.create(getFragmentManager())
                        .setLayoutRes(R.layout.popup_order)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                tvNewest = v.findViewById(R.id.tv_newest);
                                tvHot = v.findViewById(R.id.tv_hot);
                                tvAll = v.findViewById(R.id.tv_all);
                                // Colours the current choice as soon as the sheet appears, e.g.
                                // sort 2 puts tvHot in the theme colour.
                                setStatus();
                                tvNewest.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        changeSort(1);
                                    }
                                });
                                tvHot.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        changeSort(2);
                                    }
                                });
                                tvAll.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        changeSort(3);
                                    }
                                });
                                // Tapping ll_popup closes the sheet without changing the sort.
                                v.findViewById(R.id.ll_popup).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                    }
                                });
                            }
                        })
                        .setDimAmount(0.1f)
                        .setCancelOutside(true)
                        .setTag("OrderDialog")
                        .show();
                break;
            case R.id.ll_share:
                // HeadActivity shows the share sheet.
                EventBus.getDefault().post(new TabShareEvent());
                break;
        }
    }

    /**
     * Asks for the first page in the new order.
     */
    private void changeSort(int sort) {
        mOrderDialog.dismiss();
        // Picking the order already in use still resets and reloads from page 0.
        this.sort = sort;
        page = 0;
        getData();
        setStatus();
    }

    /**
     * Draws the chosen order in the theme colour, the others grey.
     */
    private void setStatus() {
        // With sort 0, the server order, none of the three matches, so all labels are grey.
        tvNewest.setTextColor(getResources().getColor(sort == 1 ? R.color.theme : R.color.gray3));
        tvHot.setTextColor(getResources().getColor(sort == 2 ? R.color.theme : R.color.gray3));
        tvAll.setTextColor(getResources().getColor(sort == 3 ? R.color.theme : R.color.gray3));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the callbacks then find refreshLayout null, which is how they
        // know to stop.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag getData sets; a reply arriving between onDestroyView and here is
        // caught by the null check on refreshLayout instead.
        OkGo.getInstance().cancelTag(getClass().getSimpleName());
    }
}
