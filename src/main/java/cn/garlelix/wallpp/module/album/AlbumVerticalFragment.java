/*
 * Shows one category's albums as a vertical list, 30 per page, fetched by an OkGo GET with the
 * category id from the fragment arguments, and adds native express ads when the app config's
 * getAd_mainpaper() is above 0. Each response is appended to albums, and setData rebuilds
 * multiples, the adapter's rows, putting one ad after every second album from the ads held in
 * mAdData. Pull-to-refresh clears both lists and restarts at page 0; pull-up increments page, and
 * every third page also asks for more ads. With ads on, the first fetch waits for the first ad
 * callback, loaded or failed, guarded by firstLoad.
 */
package cn.garlelix.wallpp.module.album;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.listener.EndlessRecyclerOnScrollListener;
import cn.garlelix.wallpp.module.album.adapter.AlbumVAdapter;
import cn.garlelix.wallpp.module.album.bean.Album;
import cn.garlelix.wallpp.module.album.bean.Multiple;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;
import cn.garlelix.wallpp.util.TTAdManagerHolder;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class AlbumVerticalFragment extends BaseFragment {

    Unbinder unbinder;
    private LoadingLayout loadingLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private AlbumVAdapter adapter;
    /**
     * Every album fetched since the last refresh, in server order.
     */
    private List<Album> albums = new ArrayList<>();
    /**
     * Rows the adapter draws, albums and ads mixed; item clicks index into this list.
     */
    private List<Multiple> multiples = new ArrayList<>();
    /**
     * Sent as pageindex; 0 is the first page and is what the empty and error checks test.
     */
    private int page = 0;
    private int size = 30;
    private int id;
    private EndlessRecyclerOnScrollListener listener;
    /**
     * Lets only the first ad callback start the first page fetch.
     */
    private boolean firstLoad = true;
    /**
     * Views collected by loadAd; setData places ads from mAdData instead.
     */
    private List<NativeExpressADView> adViewList = new ArrayList<>();
    private NativeExpressAD mADManager;
    /**
     * Ad loader created in onCreateView; loadListAd requests through it.
     */
    private TTAdNative mTTAdNative;
    /**
     * Every ad loaded so far; setData only ever places the first three of them.
     */
    private List<TTNativeExpressAd> mAdData = new ArrayList<TTNativeExpressAd>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is absent, so id stays 0 without arguments; it is
            // sent as categoryid.
            id = getArguments().getInt("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_vertical, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Wrapping the refresh layout lets the loading, error and empty views take the list's
        // place; it starts in loading.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // The ad loader has to exist before loadListAd runs further down.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        // With no connection the error view shows at once, though the fetch still runs and a
        // success switches to content.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        adapter = new AlbumVAdapter(mActivity, multiples);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Because clicks index multiples directly, ad rows do nothing and album rows open
                // the detail screen with their own album id.
                Multiple multiple = multiples.get(position);
                if (multiple.getType() == Multiple.TYPE_SINGLE_PICTURE) {
                    Album album = multiple.getAlbum();
                    // The click count rises on the Album object that albums also holds; no redraw
                    // is requested here.
                    album.setClcnum(album.getClcnum() + 1);
                    multiples.set(position, multiple);
                    Intent intent = new Intent(mActivity, AlbumDetailActivity.class);
                    intent.putExtra("id", album.getId());
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list empties on screen at once; albums and page then reset so the request
                // asks for page 0.
                multiples.clear();
                adapter.notifyDataSetChanged();
                albums.clear();
                page = 0;
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page moves forward before the request; onError moves it back if that page fails.
                page++;
                // With ads on, pages 3, 6, 9 and so on also load three more ads.
                if (BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper() > 0) {
                    if (page % 3 == 0 ) {
                        loadListAd();
                    }
                }
                getData();
            }
        });
        // With ads on, the first page is fetched from loadListAd's callback instead, so the first
        // build can already place ads.
        if (BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper() > 0) {
            loadListAd();
        } else {
            getData();
        }
        return view;
    }

    /**
     * Asks for three native express ads sized to the screen width less 2 pixels at a 1.78
     * width-to-height ratio; results go to mAdData, and the first callback, success or error,
     * starts the first page fetch.
     */
    private void loadListAd() {
        int screenW = BaseApp.getApplication().getScreenWidth() - 2;
        // Integer width divided by a double gives a fractional height: a 1080-wide screen gives
        // 1078 by about 605.6.
        float screenH = (float) (screenW / 1.78);
        //创建广告请求，设置广告参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPara.CS_XinXiLiu) //广告代码位ID
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(screenW, screenH)
                .build();

        //请求广告，请求成功会回调到onNativeExpressAdLoad()中
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e(message);
                // A failed ad request still lets the first page load, so the list never waits on
                // ads for good.
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                LogUtils.e(list.size());
                // New ads are appended, then every held ad, earlier ones included, gets a listener
                // again; only render failures are logged.
                mAdData.addAll(list);
                for(int i=0;i<mAdData.size();i++){
                    mAdData.get(i).setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            LogUtils.e(msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {

                        }
                    });
                }
                // Only the first callback starts the first page; later ad loads show up at the
                // next rebuild.
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Rebuilds every row from albums on each call; index is the running row position given to
        // each Multiple.
        multiples.clear();
        int adIndex = 0;
        int index = 0;
        for (int i = 0; i < albums.size(); i++) {
            //文章数据
            multiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, albums.get(i), index++));
            //处理广告数据
            if (mAdData.size() > 0) {
                // After every second album (i = 1, 3, 5...) one ad row follows when ads are on.
                // Example with four albums: A0, A1, ad 0, A2, A3, ad 1, at positions 0 to 5.
                if ((i + 1) % 2 == 0) {
                    if (BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper() > 0) {
                        // When fewer ads are held than adIndex needs, the first ad is reused.
                        if (mAdData.size() > adIndex) {
                            multiples.add(new Multiple(Multiple.TYPE_AD, null, mAdData.get(adIndex), index++));
                        } else{
                            //设置默认
                            multiples.add(new Multiple(Multiple.TYPE_AD, null, mAdData.get(0), index++));
                        }
                        // adIndex cycles 0, 1, 2, 0..., so at most three different ads appear,
                        // repeated down the list.
                        adIndex++;
                        if (adIndex>2) {
                            adIndex=0;
                        }
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置数据
     */
    private void setData1() {
        // Builds the rows another way: after the album at 1-based n with (n+1) divisible by 3 (2,
        // 5, 8...), an ad row is added when ads are on. The stored position is the album index,
        // not the row.
        multiples.clear();
        int adIndex = 0;
        for (int i = 0; i < albums.size(); i++) {
            if ((i + 1 > 1) && (i + 1 + 1) % 3 == 0) {
                multiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, albums.get(i), i));
                if (BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper() > 0) {
                    // adIndex wraps to 0 once past 2, so ads repeat in threes.
                    if (adIndex>2) {
                        adIndex=0;
                    }
                    // A missing ad at adIndex falls back to the first held ad, and no ad row is
                    // added when none are held.
                    try  {
                        multiples.add(new Multiple(Multiple.TYPE_AD, null, mAdData.get(adIndex), i));
                        adIndex++;
                    } catch(Exception e) {
                        //设置默认
                        if (mAdData.size() > 0) {
                            multiples.add(new Multiple(Multiple.TYPE_AD, null, mAdData.get(0), i));
                        }
                    }
                }
            } else {
                multiples.add(new Multiple(Multiple.TYPE_SINGLE_PICTURE, albums.get(i), i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests page page of size albums in category id; the callback appends them and rebuilds the
     * rows.
     */
    public void getData() {
        OkGo.<BaseResponse<CommonData<Album>>>get(Constant.BASE_URL)
                .params("type", "ArticleList")
                .params("pageindex", page)
                .params("pagesize", size)
                .params("categoryid", id)
                .execute(new JsonCallback<BaseResponse<CommonData<Album>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<Album>>> response) {
                        // ButterKnife's unbind sets bound views to null, so a response arriving
                        // after onDestroyView skips them.
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            // Pull-up stays enabled only while the server reports another page.
                            refreshLayout.setEnableLoadMore(response.body().data.isHasNext());
                        }
                        // An empty first page shows the empty view; an empty later page falls
                        // through and rebuilds the same rows.
                        if (page == 0 && response.body().data.getDataList().size() == 0) {
                            loadingLayout.showEmpty();
                            return;
                        }
                        loadingLayout.showContent();
                        // Appends to albums, then setData rebuilds multiples from all of them, ads
                        // included.
                        albums.addAll(response.body().data.getDataList());
                        setData();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Album>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // A failed first page shows the error view, whose retry asks again; a
                        // failed later page is asked for again by the next pull-up.
                        if (page == 0) {
                            loadingLayout.showError();
                        } else {
                            page--;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the request callbacks check refreshLayout for null afterwards.
        unbinder.unbind();
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        // Full width with automatic height lets each ad view size itself to the list's width.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // Of this listener, only onNoAD and onADLoaded act; both start the first page fetch once,
        // so a failed ad load does not hold back the list.
        mADManager = new NativeExpressAD(mActivity, adSize, Constant.AD_APPID, AdPara.QQ_XinXiLiu, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Loaded views pile up in adViewList across calls.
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
        // Asks for 10 ads; the answer arrives in the listener above.
        mADManager.loadAD(10);
    }
}
