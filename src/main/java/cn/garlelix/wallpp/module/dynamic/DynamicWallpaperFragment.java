/*
 * Shows one group's dynamic wallpapers as a three-column paged grid, with full-width ad rows
 * placed at fixed wallpaper counts. getData fetches pages with OkGo and adds them to
 * dynamicWallpapers. setData then rebuilds the adapter rows in mMultiples from that whole list,
 * taking ads from adViewList or mAdData, which loadAd and loadListAd fill. At start-up, the first
 * getData waits, through firstLoad, for the first callback of any ad loader that was started.
 * Pull-to-refresh resets page to 0, scrolling near the end moves it forward, and tapping a row
 * hands the list to BaseApp before opening DynamicWallPictureActivity.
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

public class DynamicWallpaperFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private EndlessRecyclerOnScrollListener listener;

    private DynamicWallPicture2Adapter adapter;

    /**
     * Every wallpaper fetched so far, across pages; it is handed to BaseApp on item click so the
     * detail screen can use it.
     */
    List<DynamicWallpaper> dynamicWallpapers = new ArrayList<>();

    /**
     * Adapter rows: one per wallpaper plus the ad rows. Each row also carries a wallpaper index,
     * because adapter positions drift from dynamicWallpapers indices after the first ad.
     */
    List<Multiple> mMultiples = new ArrayList<>();

    /**
     * Group id from the "id" argument, sent as groupid; it stays 0 when the fragment has no
     * arguments.
     */
    private int id;

    /**
     * Zero-based page index sent as pageindex. Page 0 replaces the list, higher pages append to
     * it, and a failed load-more steps it back.
     */
    private int page = 0;
    private int size = 30;
    private int sort = 1;
    /**
     * Lets only the first ad callback, success or failure from either loader, start the initial
     * getData. With ad_dynamic 3 both loaders run, and the later callback does not fetch again.
     */
    private boolean firstLoad = true;
    private List<NativeExpressADView> adViewList = new ArrayList<>();
    /**
     * True while a request is in flight; load-more calls that arrive meanwhile are dropped, so
     * page is not advanced twice for one fetch.
     */
    private boolean isLoadData = false;
    /**
     * Sent as the load parameter: 0 for the first fetch, then 1 from the first pull-to-refresh on,
     * since nothing resets it.
     */
    private int load = 0;

    private LoadingLayout loadingLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getInt("id");
        }
    }

    Unbinder unbinder;
    private GridLayoutManager gridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_wallpaper, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Created before loadAdList runs further down, because loadListAd uses mTTAdNative.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());

        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // Starting offline shows the error state at once, but the code below still starts the
        // loads; the retry button calls getData directly.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // Paging comes from the adapter's load-more listener, so the refresh layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);

        adapter = new DynamicWallPicture2Adapter();

        gridLayoutManager = new GridLayoutManager(mActivity, 3);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);

        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return setSpanSize(position);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to the first page and empties the adapter with mMultiples. getData then
                // clears dynamicWallpapers because page is 0.
                mMultiples.clear();
                adapter.replaceData(mMultiples);
                page = 0;
                load = 1;
                getData();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Every even page also asks for another ad batch. Each page of 30 after the first
                // adds one ad slot, while each batch requests three ads. Example: page 2 brings
                // the list to 90 wallpapers and 4 ad slots, one more than a first batch of three
                // covers.
                if (isLoadData) return;
                page++;
                if (page % 2 == 0) {
                    loadAdList();
                }
                getData();
            }
        }, rvList);
        // Load-more is requested once the user scrolls to within 10 rows of the end.
        adapter.setPreLoadNumber(10);
        adapter.setEnableLoadMore(true);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseApp.getApplication().setDynamicWallpapers(dynamicWallpapers);
                Intent intent = new Intent(mActivity, DynamicWallPictureActivity.class);
                // Sends the wallpaper index that setData stored in the row, not the adapter
                // position, so ads above do not shift the starting picture. An ad row carries the
                // index of the wallpaper just before it.
                intent.putExtra("position", mMultiples.get(position).getPosition());
                intent.putExtra("page", page);
                intent.putExtra("groupid", id);
                intent.putExtra("sort", sort);
                startActivity(intent);
            }
        });

        // When an ad loader was started, the first getData is left to its callback through
        // firstLoad; otherwise the list is fetched right away.
        if (!loadAdList())
            getData();

        return view;
    }

    /**
     * With ads on, rows are counted from 1 and ad rows fall at 16, 32, 63, 94 and so on: 15
     * wallpapers then an ad, 15 more then an ad, then one ad per 31 rows. Example: position 62
     * becomes 63, and (63 - 32) % 31 is 0, so that row takes all 3 columns. This matches setData,
     * which adds an ad row at every slot whenever ad_dynamic is positive.
     */
    private int setSpanSize(int position) {
        int ad_dynamic = BaseApp.getApplication().getConfig().getConfig().getAd_dynamic();
        if (ad_dynamic > 0) {
            position += 1;
            return position == 16 || position == 32 || (position > 32 && (position - 32) % 31 == 0) ? 3 : 1;
        } else {
            return 1;
        }
    }

    /**
     * Starts ad loaders by ad_dynamic: 3 starts both; otherwise showAdType picks loadAd for 1 or
     * loadListAd for 2. It returns false only when nothing was started, which means no ad callback
     * will trigger getData.
     */
    private boolean loadAdList() {
        if (BaseApp.getApplication().getConfig().getConfig().getAd_dynamic() == 3) {
            loadAd();
            loadListAd();
            return true;
        } else if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_dynamic()) == 1) {
            loadAd();
            return true;
        } else if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_dynamic()) == 2) {
            loadListAd();
            return true;
        } else {
            return false;
        }
    }

    public void getData() {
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
                        // The null check covers a response that arrives after onDestroyView, once
                        // unbind has cleared the bound views.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // hasNext drives the adapter footer; false both disables load-more and
                        // shows the end-of-list state.
                        adapter.setEnableLoadMore(response.body().data.isHasNext());
                        adapter.loadMoreEnd(!response.body().data.isHasNext());
                        adapter.loadMoreComplete();
                        if (page == 0 && response.body().data.getDataList().size() == 0) {
                            loadingLayout.showEmpty();
                        } else {
                            loadingLayout.showContent();
                            // the first page replaces the list instead of appending to it
                            if (page == 0) {
                                dynamicWallpapers.clear();
                            }
                            dynamicWallpapers.addAll(response.body().data.getDataList());
                            setData();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        super.onError(response);
                        isLoadData = false;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        // Errors on later pages leave the already loaded items on screen, and
                        // the next load more asks for the failed page again.
                        if (page == 0)
                            loadingLayout.showEmpty();
                        else {
                            page--;
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Rebuilds mMultiples from the whole list on each call, so each ad always lands in the same slot.
     * When ad_dynamic is positive, an ad follows wallpaper 15, 30, 60, 90 and so on (counting from
     * 1).
     */
    private void setData() {
        mMultiples.clear();
        // Index of the next ad to place: the k-th ad slot takes the k-th loaded ad from the list
        // that showAdType selects.
        int adCount = 0;
        for (int i = 0; i < dynamicWallpapers.size(); i++) {
            // Example: i = 59 gives (60 - 30) % 30 = 0, so an ad row follows the sixtieth
            // wallpaper; i = 44 gives 15 and gets none.
            if (i + 1 == 15 || i + 1 == 30 || (i + 1 > 30 && (i + 1 - 30) % 30 == 0)) {
                mMultiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, dynamicWallpapers.get(i), i));
                if (BaseApp.getApplication().getConfig().getConfig().getAd_dynamic() > 0) {
                    try {
                        if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_dynamic()) == 1) {
                            // get throws when fewer ads have loaded than there are slots; the
                            // catch below handles that.
                            mMultiples.add(new Multiple(Multiple.TYPE_AD, null, adViewList.get(adCount), i));
                        } else {
                            mMultiples.add(new Multiple(Multiple.TYPE_AD, null, mAdData.get(adCount), i));
                        }
                        adCount++;
                    } catch (Exception e) {
                        // The slot still gets an ad row, reusing the first loaded ad or null if
                        // none has arrived yet, and loadAdList asks for more. New ads only show on
                        // the next rebuild of the rows.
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

    private NativeExpressAD mADManager;

    /**
     * Requests three full-width, auto-height express ads. Successes are appended to adViewList so
     * earlier adCount indices stay valid, and either outcome can release the first getData.
     */
    private void loadAd() {
        ADSize size = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mADManager = new NativeExpressAD(mActivity, size, AdPara.QQ_XinXiLiu, new NativeExpressAD.NativeExpressADListener() {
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

    private TTAdNative mTTAdNative;
    private List<TTNativeExpressAd> mAdData = new ArrayList<>();

    private void loadListAd() {
        // The ad is the screen width minus 12 wide and that width / 1.78 high; on a 1080-wide
        // screen that is 1068 by 600.
        int expressWidth = BaseApp.getApplication().getScreenWidth() - 12;
        double expressHeight = expressWidth / 1.78;
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPara.CS_XinXiLiu) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressWidth, (float) expressHeight)
                .setImageAcceptedSize(expressWidth, (int) expressHeight)
                .build();
        // As in loadAd, loaded ads are appended and an error only logs its message, so either
        // outcome can still release the first getData through firstLoad.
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
        // Nulls the bound views; callbacks that finish later rely on the refreshLayout null checks
        // in getData.
        unbinder.unbind();
    }
}
