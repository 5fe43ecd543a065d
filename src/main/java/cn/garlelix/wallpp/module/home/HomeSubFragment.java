/*
 * Shows one home category as a paged picture grid with full-width ad rows mixed in. images holds
 * every picture loaded so far. Each server reply is appended to it and setData rebuilds multiples
 * from it, placing ad rows after fixed picture counts, while setSpanSize computes the same
 * positions for the grid. loadAdList picks between two ad sources, loadAd and loadListAd, by the
 * ad_mainpaper config, and their results accumulate in adViewList and mAdData. On a new view, the
 * first page waits through firstLoad for the first ad callback whenever an ad request was started.
 */
package cn.garlelix.wallpp.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.core.util.NetWorkUtils;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.AdPara;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.CanScrollEvent;
import cn.garlelix.wallpp.event.CloseWallpaperDetailEvent;
import cn.garlelix.wallpp.event.ToTopAdClickEvent;
import cn.garlelix.wallpp.event.ToTopEvent;
import cn.garlelix.wallpp.listener.EndlessRecyclerOnScrollListener;
import cn.garlelix.wallpp.module.home.adapter.HomeSubAdapter;
import cn.garlelix.wallpp.module.home.bean.Multiple;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.util.RandomUtil;
import cn.garlelix.wallpp.util.TTAdManagerHolder;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页分类列表
 */
public class HomeSubFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Returned by ButterKnife.bind in onCreateView and used once in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_ad_icon)
    ImageView ivAdIcon;
    @BindView(R.id.iv_to_top)
    ImageView ivToTop;

    /**
     * Adapter rows, pictures plus ad rows, rebuilt from images by every setData call.
     */
    private List<Multiple> multiples = new ArrayList<>();
    /**
     * Every picture loaded since the last reset, in page order; its indexes are what Multiple
     * positions and the detail screen use.
     */
    private List<Image> images = new ArrayList<>();
    private HomeSubAdapter adapter;
    /**
     * Zero-based page index sent as pageindex; load-more raises it before fetching.
     */
    private int page = 0;
    private int pageSize = 30;
    private int id = 5;
    /**
     * Span count per grid row and the base for ad spacing; setData and setSpanSize both derive
     * slot positions from it.
     */
    private int showsize = 3;
    private GridLayoutManager gridLayoutManager;
    private LoadingLayout loadingLayout;
    private EndlessRecyclerOnScrollListener listener;
    private String name;
    /**
     * True until the first ad callback of a new view starts the first getData; reset in
     * onCreateView.
     */
    private boolean firstLoad = true;
    /**
     * Ads gathered by loadAd; entries are appended and never removed in this class, and setData
     * cycles through them.
     */
    private List<NativeExpressADView> adViewList = new ArrayList<>();
    private NativeExpressAD mADManager;
    private TTAdNative mTTAdNative;
    /**
     * Ads gathered by loadListAd, used the same way as adViewList.
     */
    private List<TTNativeExpressAd> mAdData = new ArrayList<>();


    /**
     * Attaches no arguments bundle, so id 5 and showsize 3 stay in force unless the caller sets
     * one.
     */
    public static HomeSubFragment getInstance() {
        HomeSubFragment fragment = new HomeSubFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A bundle overrides all three; a key missing from it reads as 0 or null, not as the
        // default.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            name = getArguments().getString("name");
            showsize = getArguments().getInt("showsize");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_sub, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The pager keeps this fragment when it drops its view, so a new view loads from the first
        // page again instead of adding to the pictures already held.
        images.clear();
        page = 0;
        firstLoad = true;
        // Paired with unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice, so each new view needs the old registration gone.
        EventBus.getDefault().register(this);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        // HomeFragment stores the first bottom entry's image as "TOP_AD" before it builds the tabs.
        String topAd = SPUtil.getInstance().getString(mActivity, "TOP_AD");
        if (topAd.isEmpty()) {
            ivAdIcon.setVisibility(View.GONE);
        } else {
            ImageLoader.show(mActivity, topAd, ivAdIcon);
        }

        // The loading state stays up until the first reply shows content, empty or error.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // Paging runs through the adapter's load-more listener below; onSuccess later sets this
        // flag from hasNext.
        refreshLayout.setEnableLoadMore(false);

        // Only the indicator changes here; the first request below is still sent.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        adapter = new HomeSubAdapter();
        // Each picture takes one of showsize spans; setSpanSize gives ad rows the whole row.
        gridLayoutManager = new GridLayoutManager(mActivity, showsize);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return setSpanSize(position);
            }
        });
        // item.getPosition() is the picture's index in images, not the adapter position, which ad
        // rows shift: with showsize 3, adapter position 16 holds image 15.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Multiple item = (Multiple) adapter.getItem(position);
                // The full images list is shared through the application object; only the index
                // travels in the Intent.
                BaseApp.getApplication().setImages(images);
                Intent mIntent = new Intent(mActivity, WallPictureDetailActivity.class);
                mIntent.putExtra("position", item.getPosition());
                startActivity(mIntent);

                EventBus.getDefault().post(new CloseWallpaperDetailEvent());
            }
        });

        // Clears pictures and rows but keeps the loaded ads, so the rebuilt first page reuses
        // them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                multiples.clear();
                images.clear();
                page = 0;
                getData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before getData so the request asks for the next page. Every second page
                // (2, 4, 6) also requests more ads, which fill slots in whatever setData runs
                // after they arrive.
                page++;
                if (page % 2 == 0) {
                    loadAdList();
                }
                getData();
            }
        }, rvList);
        // Asks for the next page about 10 rows before the end of the list.
        adapter.setPreLoadNumber(10);
        adapter.setEnableLoadMore(true);

        // When an ad request was started, the first page waits for its first callback, loaded or
        // failed, so that setData can already place ads; otherwise the page is fetched at once.
        if (!loadAdList()) {
            getData();
        }
        return view;
    }


    /**
     * 加载广告
     */
    private boolean loadAdList() {
        // No config (its request failed on a first launch) means no ads.
        int adType = BaseApp.getApplication().getConfig() == null ? 0 : BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper();
        // Type 3 asks both sources; the first of the two callbacks to arrive starts the pending
        // first page.
        if (adType == 3) {
            loadAd();
            loadListAd();
            return true;
        }
        // showAdType is called afresh for each test; 1 selects loadAd and 2 loadListAd.
        if (RandomUtil.showAdType(adType) == 1) {
            loadAd();
            return true;
        } else if (RandomUtil.showAdType(adType) == 2) {
            loadListAd();
            return true;
        }
        // No request was started, so the caller must fetch the page itself.
        return false;
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Fetches one page of pageSize pictures for homeid id; the reply carries the list and
        // hasNext.
        OkGo.<BaseResponse<CommonData<Image>>>get(Constant.BASE_URL)
                .params("type", "WallpaperListEx")
                .params("pageindex", page)
                .params("pagesize", pageSize)
                .params("homeid", id)
                .execute(new JsonCallback<BaseResponse<CommonData<Image>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Image>>> response) {
                        // ButterKnife's unbind has cleared the views if the reply comes after
                        // onDestroyView.
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        // An empty first page shows the empty view and leaves the adapter as it
                        // was.
                        if (page == 0 && response.body().data.getDataList().size() == 0) {
                            loadingLayout.showEmpty();
                            return;
                        } else {
                            // Load-more stays enabled only while the server reports another page;
                            // with none left, loadMoreEnd ends paging.
                            adapter.setEnableLoadMore(response.body().data.isHasNext());
                            adapter.loadMoreEnd(!response.body().data.isHasNext());
                            adapter.loadMoreComplete();
                            loadingLayout.showContent();
                            refreshLayout.finishLoadMore();
                            // Appends the page, and then setData rebuilds every row from the whole
                            // list, so each new page also rebuilds all earlier rows.
                            images.addAll(response.body().data.getDataList());
                            setData();
                            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        if (refreshLayout == null) {
                            return;
                        }
                        refreshLayout.finishRefresh();
                        // Only a first-page failure replaces content with the error view. A later
                        // page stops the load-more spinner and is asked for again on the next
                        // load-more.
                        if (page == 0) {
                            loadingLayout.showError();
                        } else {
                            page--;
                            adapter.loadMoreComplete();
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Rebuilds multiples from scratch on each call. adIndex restarts at 0, so with ads loaded,
     * slot k gets ad k modulo their count: with two ads, the slots get ads 0, 1, 0, 1, the same
     * assignment on every rebuild.
     */
    private void setData() {
        multiples.clear();
        int adIndex = 0;
        for (int i = 0; i < images.size(); i++) {
            // 在第 showsize*5、showsize*10 条及此后每 showsize*10 条之后插入广告
            if ((i + 1) == showsize * 5 || (i + 1) == showsize * 10 || (i + 1) > (showsize * 10) && (i + 1 - showsize * 10) % (showsize * 10) == 0) {
                multiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, images.get(i), i));
                // This is the same test setSpanSize uses. Without config, or with ad_mainpaper 0,
                // no ad row is added and every span stays 1.
                if (BaseApp.getApplication().getConfig() != null && BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper() > 0) {
                    try {
                        // The source is picked per slot; any result but 1 reads from mAdData.
                        if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper()) == 1) {
                            // adIndex cycles through the loaded ads and wraps to 0. If the list is
                            // empty, get(0) throws into the catch.
                            if (adIndex >= adViewList.size()) {
                                adIndex = 0;
                            }
                            // The ad row takes the same index i as the picture before it.
                            multiples.add(new Multiple(Multiple.TYPE_AD, null, adViewList.get(adIndex), i));
                        } else {
                            if (adIndex >= mAdData.size()) {
                                adIndex = 0;
                            }
                            multiples.add(new Multiple(Multiple.TYPE_AD, null, mAdData.get(adIndex), i));
                        }
                        adIndex++;
                    } catch (Exception e) {
                        // Here the slot gets the first ad if one exists, otherwise an empty ad row
                        // (the adapter hides it) so the rows still match setSpanSize, and more
                        // ads are requested for later rebuilds.
                        if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper()) == 1) {
                            if (adViewList.size() > 0) {
                                multiples.add(new Multiple(Multiple.TYPE_AD, null, adViewList.get(0), i));
                            } else {
                                multiples.add(new Multiple(Multiple.TYPE_AD, null, i));
                            }
                        } else {
                            if (mAdData.size() > 0) {
                                multiples.add(new Multiple(Multiple.TYPE_AD, null, mAdData.get(0), i));
                            } else {
                                multiples.add(new Multiple(Multiple.TYPE_AD, null, i));
                            }
                        }
                        loadAdList();
                    }
                }
            } else {
                multiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, images.get(i), i));
            }
        }
        adapter.replaceData(multiples);
    }


    /**
     * Must match the rows setData builds, counting one extra position per earlier ad. For showsize
     * 3, ads sit at positions 15, 31, 62, 93, which this formula gives as position+1 of 16, 32,
     * 63, 94. setData gives every slot an ad row (an empty one when no ad is at hand).
     */
    private int setSpanSize(int position) {
        int spanSize = 1;
        // Same config test as setData, read fresh for each position.
        int adType = BaseApp.getApplication().getConfig() == null ? 0 : BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper();
        if (adType > 0) {
            // The first ad comes after showsize*5 pictures and no earlier ad, at position
            // showsize*5. The second comes after showsize*10 pictures and one ad, at
            // showsize*10+1. Each later ad follows showsize*10 more pictures plus the previous ad,
            // a period of showsize*10+1. Adding 1 to each of these gives the tested values.
            if ((position + 1) == showsize * 5 + 1 || (position + 1) == showsize * 10 + 2 || (position + 1) > (showsize * 10 + 2) && (position + 1 - (showsize * 10 + 2)) % (showsize * 10 + 1) == 0) {
                spanSize = showsize;
            }
        }
        return spanSize;
    }

    /**
     * Lets other screens switch the list's nested scrolling; MAIN thread mode because it changes a
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void canScrollEvent(CanScrollEvent event) {
        rvList.setNestedScrollingEnabled(event.getCanScroll());
    }

    /**
     * Every registered HomeSubFragment gets the event, so each tab with a live view scrolls to its
     * top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTopEvent(ToTopEvent event) {
        rvList.scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * QQ广告
     */
    private void loadAd() {
        ADSize adSize = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each call builds a new manager and replaces mADManager; its listener feeds adViewList.
        mADManager = new NativeExpressAD(mActivity, adSize, AdPara.QQ_XinXiLiu,
                new NativeExpressAD.NativeExpressADListener() {
                    @Override
                    public void onNoAD(AdError e) {
                        // With no ad, the pending first page is still fetched.
                        if (firstLoad) {
                            firstLoad = false;
                            getData();
                        }
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {
                        // Appended to ads from earlier requests; the next setData cycles over all
                        // of them.
                        adViewList.addAll(list);
                        if (firstLoad) {
                            firstLoad = false;
                            getData();
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADExposure(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClicked(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADClosed(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                    }
                });
        mADManager.loadAD(10);
    }


    /**
     * 穿山甲广告
     */
    private void loadListAd() {
        // Width is the screen width less 6, and height is that width divided by 1.78: a 1080
        // screen gives 1074 by about 603.4.
        int mExpressWidth = BaseApp.getApplication().getScreenWidth() - 6;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPara.CS_XinXiLiu)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(mExpressWidth, (float) (mExpressWidth / 1.78)) //期望模板广告view的size
                .build();
        //请求广告
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // A failed request still releases a pending first page.
            @Override
            public void onError(int code, String message) {
                LogUtils.e(message);
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }

            // Appends to mAdData and, for a new view, starts the first page fetch.
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.e(ads.size());
                mAdData.addAll(ads);
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }
        });
    }


    /**
     * iv_to_top posts ToTopEvent, which this fragment and every other registered one handle in
     * toTopEvent; iv_ad_icon's event goes to whatever subscribes to ToTopAdClickEvent.
     */
    @OnClick({R.id.iv_ad_icon, R.id.iv_to_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ad_icon:
                EventBus.getDefault().post(new ToTopAdClickEvent());
                break;
            case R.id.iv_to_top:
                EventBus.getDefault().post(new ToTopEvent());
                break;
        }
    }
}
