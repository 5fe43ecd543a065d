/*
 * Shows a paged, three-column grid of dynamic wallpapers for one group, with full-width native ad
 * rows mixed in, and opens DynamicWallPictureActivity on a tap. Every server page is appended to
 * dynamicWallpapers, and setData then rebuilds the whole mMultiples row list from it, placing an
 * ad after the 15th, 30th and every further 30th wallpaper; setSpanSize must mark exactly those
 * row positions as full width. Ads come from one or both SDK loaders, which fill adViewList and
 * mAdData. When an ad request goes out first, its callback makes the first getData call through
 * the shared firstLoad flag. isLoadData keeps load-more from starting a request while one is in
 * flight.
 */
package cn.garlelix.wallpp.module.dynamic;

import android.content.Intent;
import android.os.Bundle;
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
import cn.garlelix.wallpp.base.AdPara;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.listener.EndlessRecyclerOnScrollListener;
import cn.garlelix.wallpp.module.dynamic.adapter.DynamicWallPicture2Adapter;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicWallpaper;
import cn.garlelix.wallpp.module.dynamic.bean.Multiple;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;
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

public class DynamicWallPictureFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private DynamicWallPicture2Adapter adapter;
    private EndlessRecyclerOnScrollListener listener;
    private GridLayoutManager gridLayoutManager;
    /**
     * Every wallpaper received since the last refresh, in server order. setData passes each
     * wallpaper's index in this list into its Multiple.
     */
    List<DynamicWallpaper> dynamicWallpapers = new ArrayList<>();
    /**
     * Adapter rows: the wallpapers plus ad rows, rebuilt from scratch by setData. Once an ad is
     * inserted, row indexes and wallpaper indexes differ.
     */
    List<Multiple> mMultiples = new ArrayList<>();
    /**
     * Group id taken from the fragment arguments. It stays 0 when no arguments are given.
     */
    private int id;
    private LoadingLayout loadingLayout;
    /**
     * Zero-based index sent as pageindex. It is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int page = 0;
    private int size = 30;
    private int sort = 1;
    /**
     * Shared by both ad loaders. The first ad callback of either kind, success or failure, clears
     * it and makes the initial getData call; later ad loads only add to the ad lists.
     */
    private boolean firstLoad = true;
    /**
     * adViewList and mAdData grow with every successful ad load and are never cleared. setData
     * takes ads from them by index.
     */
    private List<NativeExpressADView> adViewList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * True while a getData request is outstanding. Only the load-more listener checks it.
     */
    private boolean isLoadData = false;
    /**
     * Sent as the load parameter: 0 until the first pull-to-refresh, then 1 for every later
     * request.
     */
    private int load = 0;
    private NativeExpressAD mADManager;
    private TTAdNative mTTAdNative;
    private List<TTNativeExpressAd> mAdData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_wallpicture, container, false);
        unbinder = ButterKnife.bind(this, view);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        // The loading view is shown first and swapped for the error view when there is no
        // connection. The ad and data requests below are still started either way, and retry
        // reissues getData with the current page.
        loadingLayout.showLoading();
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        // Paging is driven by the adapter's load-more instead, so the refresh layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        adapter = new DynamicWallPicture2Adapter();
        gridLayoutManager = new GridLayoutManager(mActivity, 3);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return setSpanSize(i);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Lists are cleared before getData so the rebuilt rows start from the first page;
                // the loaded ads are kept. The adapter is emptied with them.
                mMultiples.clear();
                dynamicWallpapers.clear();
                adapter.replaceData(mMultiples);
                page = 0;//重置page
                load = 1;
                getData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips the request while a fetch is running, so page is not advanced twice for
                // one response.
                if (isLoadData) {
                    return;
                }
                page++;

                // Fetches ads on every second page (page 2, 4, …). Each 30-item page after the
                // first adds one ad slot, while each loader request asks for up to three ads.
                if(page % 2 == 0){
                    loadAdList();
                }

                getData();
            }
        }, rvList);

        // Load-more fires once the list is scrolled to within 10 rows of its end.
        adapter.setPreLoadNumber(10);
        adapter.setEnableLoadMore(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is copied before it is handed to the application object, so later
                // appends here do not change what the opened activity receives.
                BaseApp.getApplication().setDynamicWallpapers(new ArrayList<>(dynamicWallpapers));
                Intent intent = new Intent(mActivity, DynamicWallPictureActivity.class);
                // The row's stored position is used rather than position, because the adapter
                // position also counts ad rows.
                intent.putExtra("position", mMultiples.get(position).getPosition());
                intent.putExtra("page", page);
                intent.putExtra("groupid", id);
                intent.putExtra("sort", sort);
                startActivity(intent);
            }
        });


        // When an ad request is started, its callback triggers the first getData via firstLoad.
        // Data is fetched right away only when no ad request goes out.
        if(!loadAdList()){
            getData();
        }

        return view;
    }

    /**
     * Returns how many of the three columns a row spans: 3 for ad rows, 1 otherwise. With ads on,
     * ad rows sit at adapter positions 15 and 31, then every 31 rows (62, 93, …), matching
     * setData. For example, wallpaper index 59 lands at row 61 behind two earlier ads, and its ad
     * at row 62, where 63 - 32 = 31. Fifteen single-column pictures fill five full rows, so each
     * ad starts a fresh line.
     */
    private int setSpanSize(int position) {
        int ad_dynamic = BaseApp.getApplication().getConfig().getConfig().getAd_dynamic();
        if (ad_dynamic > 0) {
            if (position + 1 == 16 || position + 1 == 32) {
                return 3;
            }
            if (position + 1 > 32 && (position + 1 - 32) % 31 == 0) {
                return 3;
            }
        }
        return 1;
    }

    /**
     * Starts ad loading according to ad_dynamic and returns true when a request was started. A
     * value of 3 loads from both SDKs. Otherwise each test makes its own showAdType call, and
     * false means no ad request went out.
     */
    private boolean loadAdList(){
        //0 = 不显示广告 1 = 广点通 2 = 头条 3 = 广点通头条随机
        if (BaseApp.getApplication().getConfig().getConfig().getAd_dynamic() == 3) {
            loadAd();//广点通
            loadListAd();//头条
            return true;
        }
        //根据比例显示广点通广告
        if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_dynamic()) == 1) {
            loadAd();
            return true;
        }
        //根据比例显示头条广告
        if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_dynamic()) == 2) {
            loadListAd();
            return true;
        }
        return false;
    }

    public void getData() {
        // Set before the request and cleared in both callbacks.
        isLoadData = true;
        OkGo.<BaseResponse<CommonData<DynamicWallpaper>>>get(Constant.BASE_URL)
                .params("type", "GroupDynamic")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("groupid", id)
                .params("sort", sort)
                .params("load", load)
                .execute(new JsonCallback<BaseResponse<CommonData<DynamicWallpaper>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        isLoadData = false;
                        // After onDestroyView, unbind has nulled the bound views, and a response
                        // can still arrive then.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();//结束加载更多
                            refreshLayout.finishRefresh();//结束刷新
                        }

                        // Load-more stays enabled only while the server reports another page.
                        adapter.setEnableLoadMore(response.body().data.isHasNext());
                        // 没有下一页时结束加载更多
                        adapter.loadMoreEnd(!response.body().data.isHasNext());
                        //加载更多完成
                        adapter.loadMoreComplete();

                        // An empty first page shows the empty view and leaves the rows as they
                        // are. An empty later page falls through and rebuilds the same rows.
                        if (page == 0 && response.body().data.getDataList().size() == 0) {
                            loadingLayout.showEmpty();
                            return;
                        }

                        loadingLayout.showContent();
                        // New items are appended and the whole row list is rebuilt. adCount
                        // restarts at 0, so earlier ad slots get the same ads again.
                        dynamicWallpapers.addAll(response.body().data.getDataList());
                        setData();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        super.onError(response);
                        isLoadData = false;
                        adapter.loadMoreComplete();

                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        // Errors on later pages leave the loaded rows on screen, and the next load
                        // more asks for the failed page again.
                        if (page == 0) {
                            loadingLayout.showEmpty();
                        } else {
                            page--;
                        }
                    }
                });
    }

    /**
     * Ads go after wallpaper indexes 14, 29, 59, 89, and so on. For each slot a fresh showAdType
     * call picks the kind, and the ad at index adCount of that list is used. If that list is too
     * short, get throws. In that case the first ad of a newly chosen kind is used instead (or null
     * when that list is empty), and loadAdList is called once for each such slot.
     */
    private void setData() {
        mMultiples.clear();
        int adCount = 0;
        for (int i = 0; i < dynamicWallpapers.size(); i++) {
            //14 15
            //29 30
            if (i + 1 == 15 || i + 1 == 30 || (i + 1 > 30 && (i + 1 - 30) % 30 == 0)) {
                mMultiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, dynamicWallpapers.get(i), i));
                if (BaseApp.getApplication().getConfig().getConfig().getAd_dynamic() > 0) {
                    try {
                        if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_dynamic()) == 1) {
                            mMultiples.add(new Multiple(Multiple.TYPE_AD, null, adViewList.get(adCount), i));
                        } else {
                            mMultiples.add(new Multiple(Multiple.TYPE_AD, null, mAdData.get(adCount), i));
                        }
                        adCount++;
                    } catch (Exception e) {
                        if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_dynamic()) == 1) {
                            mMultiples.add(new Multiple(Multiple.TYPE_AD, null, adViewList.isEmpty() ? null : adViewList.get(0), i));
                        } else {
                            mMultiples.add(new Multiple(Multiple.TYPE_AD, null, mAdData.isEmpty() ? null : mAdData.get(0), i));
                        }
                        loadAdList();
                    }
                }
            } else {
                mMultiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, dynamicWallpapers.get(i), i));
            }
        }

        adapter.replaceData(mMultiples);
    }

    /**
     * Requests three full-width, auto-height native express ads and appends loaded views to
     * adViewList. Whether no ad comes back or ads load, the callback makes the first getData call
     * if no ad callback has done so yet. The other callbacks do nothing.
     */
    private void loadAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); //ADSize.AUTO_HEIGHT会使Banner view的高度自动变化
        mADManager = new NativeExpressAD(mActivity, adSize, AdPara.QQ_XinXiLiu, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                adViewList.addAll(list);
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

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
        mADManager.loadAD(3);
    }

    private void loadListAd() {
        // Ad size is the screen width minus 12, at a width-to-height ratio of 1.78. A screen width
        // of 1080 gives 1068 by 600.
        int width = BaseApp.getApplication().getScreenWidth() - 12;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPara.CS_XinXiLiu) //广告id
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为1到3条
                .setExpressViewAcceptedSize(width, (float) (width / 1.78))
                .setImageAcceptedSize(width, (int) (width / 1.78))
                .build();
        // Errors are logged and, like a successful load, start the first data fetch if no ad
        // callback has done so yet.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e(message);
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                mAdData.addAll(ads);
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }

        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings. The adapter, loading layout and ad lists stay on the fragment.
        unbinder.unbind();
    }
}
