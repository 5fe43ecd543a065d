/*
 * Shows one category of picture groups, each holding two images, as a paged list with ad rows
 * mixed in, and lets the user open either image or save both. onCreateView builds the list and
 * calls loadAdList first: when an ad request starts, the first ad callback to arrive, success or
 * failure, starts the initial getData through firstLoad; otherwise getData runs at once. Each
 * getData result is appended to images, and setData rebuilds multiples from all of images, putting
 * ad rows at fixed positions, before replacing the adapter's data. Pull-to-refresh resets images
 * and page, load-more advances page, and isLoadData keeps load-more requests from overlapping.
 */
package cn.garlelix.wallpp.module.wallpicture;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import cn.garlelix.core.okgo.callback.BitmapDialogCallback;
import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.core.util.NetWorkUtils;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.AdPara;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.listener.EndlessRecyclerOnScrollListener;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.adapter.WallPictureGroupAdapter2;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;
import cn.garlelix.wallpp.module.wallpicture.bean.WallPictureGroup;
import cn.garlelix.wallpp.module.wallpicture.bean.WallPictureGroupMultiple;
import cn.garlelix.wallpp.util.RandomUtil;
import cn.garlelix.wallpp.util.SaveImgUtils;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WallPictureSubFragment extends BaseFragment {
    /**
     * Released in onDestroyView; after that the bound views are null, which is why the network
     * callbacks check refreshLayout before using it.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private WallPictureGroupAdapter2 adapter;
    /**
     * Pool of ad views that setData draws from by index; the shown code only appends to it, on
     * each successful load.
     */
    private List<NativeExpressADView> adViewList = new ArrayList<>();//腾讯的广告
    /**
     * Every group fetched so far, across all pages, in server order; only a pull-to-refresh clears
     * it.
     */
    private List<WallPictureGroup> images = new ArrayList<>();
    /**
     * Rebuilt by setData from images plus ad rows; the click handler indexes it with adapter
     * positions, so it must match the adapter's data exactly.
     */
    private List<WallPictureGroupMultiple> multiples = new ArrayList<>();
    private TTAdNative mTTAdNative;
    private List<TTNativeExpressAd> mAdData = new ArrayList<>();//头条广告
    private NativeExpressAD mADManager; //信息流管理器-模板渲染
    @BindView(R.id.refreshLayout)
    com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    private EndlessRecyclerOnScrollListener listener;
    /**
     * Zero-based index sent as pageindex; page 0 is treated as the first load when the result is
     * empty or fails.
     */
    private int page = 0;
    private int id;//分类id
    private int size = 30;
    private int sort = 0;
    private LoadingLayout loadingLayout;
    /**
     * Picks the request key in getData and the ad setting in setData and loadAdList, which call
     * type.equals, so the "type" argument must be supplied.
     */
    private String type;
    /**
     * Lets only the first ad callback start the initial data request, so later ad loads refill the
     * pools without fetching again.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id stays 0 and type stays null.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpicture_sub, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The wrapper puts loading, error, empty and content states over the refresh layout.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
        loadingLayout.showLoading();
        // An offline start shows the error state, but the ad and data requests below still run;
        // the retry button calls getData again.
        if (!NetWorkUtils.isNetworkConnected(mActivity)){
            loadingLayout.showError();
        }
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        // Paging is driven by the adapter's own load-more below, so the refresh layout's load-more
        // is turned off.
        refreshLayout.setEnableLoadMore(false);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        adapter = new WallPictureGroupAdapter2();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The pressed row's group is turned into a two-image list so the detail screen can
                // page between image1 (index 0) and image2 (index 1).
                final WallPictureGroupMultiple wallpaperGroup = multiples.get(position);
                List<Image> image=new ArrayList<>();
                Image image1 = new Image();
                image1.setImageurl(wallpaperGroup.getWallpaperGroup().getImage1());
                image1.setThumbimage(wallpaperGroup.getWallpaperGroup().getImage1());
                image1.setUid(wallpaperGroup.getWallpaperGroup().getUid());
                image1.setNick(wallpaperGroup.getWallpaperGroup().getNick());
                image1.setHeadimg(wallpaperGroup.getWallpaperGroup().getHeadimg());
                image.add(image1);
                Image image2 = new Image();
                image2.setImageurl(wallpaperGroup.getWallpaperGroup().getImage2());
                image2.setThumbimage(wallpaperGroup.getWallpaperGroup().getImage2());
                image2.setUid(wallpaperGroup.getWallpaperGroup().getUid());
                image2.setNick(wallpaperGroup.getWallpaperGroup().getNick());
                image2.setHeadimg(wallpaperGroup.getWallpaperGroup().getHeadimg());
                image.add(image2);
                switch (view.getId()) {
                    case R.id.btn_download:
                        RxPermissions rxPermissions = new RxPermissions(mActivity);
                        // Once storage permission is granted, both images of the group are
                        // downloaded; only the second download reports the save result.
                        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission permission) throws Exception {
                                        if (permission.granted) {
                                            downLoad(wallpaperGroup.getWallpaperGroup().getImage1(), 1);
                                            downLoad(wallpaperGroup.getWallpaperGroup().getImage2(), 2);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            ToastUtil.show(mActivity, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                                        } else {
                                            ToastUtil.show(mActivity, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                                        }
                                    }
                                });
                        break;
                    case R.id.riv_image1:
                        toDetail(mActivity, image, 0);
                        break;
                    case R.id.riv_image2:
                        toDetail(mActivity, image, 1);
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 0 with an empty list means the next setData rebuilds the list
                // from the fresh first page only.
                images.clear();
                page = 0;
                getData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ignores load-more triggers while a request is still in flight.
                if(isLoadData){
                    return;
                }
                page++;
                // On even pages (2, 4, 6, ...) the ad pools are topped up before the next page
                // arrives, since every page adds more ad slots.
                if (page%2==0){
                    loadAdList();
                }
                getData();
            }
        }, rvList);
        // Load-more fires once the user scrolls within 10 items of the end.
        adapter.setPreLoadNumber(10);
        adapter.setEnableLoadMore(true);
        LogUtils.e(type);
        // loadAdList returns true when an ad request started; the initial fetch then waits for
        // that ad's first callback.
        if (!loadAdList()) {
            getData();
        }
        return view;
    }

    private boolean isLoadData=false;

    /**
     * Called for the first page, for each load-more and for retries; the result is always appended
     * to images.
     */
    public void getData() {
        isLoadData=true;
        String key = "GroupImage";
        String idKey = "subid";
        // The "dynamic" type asks for GroupDynamic filtered by groupid; every other type asks for
        // GroupImage filtered by subid.
        if ("dynamic".equals(type)) {
            key = "GroupDynamic";
            idKey = "groupid";
        }
        OkGo.<BaseResponse<CommonData<WallPictureGroup>>>get(Constant.BASE_URL)
                .params("type", key)
                .params("pageindex", page)
                .params("pagesize", size)
                .params(idKey, id)
                .params("sort", sort)
                .execute(new JsonCallback<BaseResponse<CommonData<WallPictureGroup>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<WallPictureGroup>>> response) {
                        isLoadData=false;
                        // An empty first page shows the empty state and stops; an empty later page
                        // still goes through, and hasNext decides whether loading continues.
                        if (page==0&&response.body().data.getDataList().size()==0){
                            loadingLayout.showEmpty();
                            if (refreshLayout != null) refreshLayout.finishRefresh();
                            return;
                        }
                        if (refreshLayout!=null)
                        {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        // Load-more stays on only while the server reports another page.
                        adapter.setEnableLoadMore(response.body().data.isHasNext());
                        adapter.loadMoreEnd(!response.body().data.isHasNext());
                        adapter.loadMoreComplete();
                        loadingLayout.showContent();
                        // The new page is appended and the whole list is rebuilt, so ad positions
                        // are recounted over all items.
                        images.addAll(response.body().data.getDataList());
                        setData();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<WallPictureGroup>>> response) {
                        super.onError(response);
                        isLoadData=false;
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                        // A failed first page shows the empty state, as there is nothing to show.
                        if (page==0)
                            loadingLayout.showEmpty();
                        else {
                            // The failed page is asked for again by the next load more.
                            page--;
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void setData() {
        int ad_type = 0;
        // Each of the three known types reads its own ad setting; any other type keeps 0, so
        // setData adds no ad rows.
        if (type.equals("love")) {
            ad_type = BaseApp.getApplication().getConfig().getConfig().getAd_love();
        }
        if (type.equals("paper")) {
            ad_type = BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper();
        }
        if (type.equals("chatbg")) {
            ad_type = BaseApp.getApplication().getConfig().getConfig().getAd_chatbg();
        }
        // Rebuilt from scratch on every page so ad slots stay at fixed absolute positions.
        multiples.clear();
        int adIndex = 0;
        for (int i = 0; i < images.size(); i++) {
            // An ad row follows item numbers 5 and 10 and then every multiple of 10: with 30
            // items, i is 4, 9, 19 and 29, giving ads after items 5, 10, 20 and 30, but not after
            // 15 or 25.
            if (i+1==5||i+1==10||(i+1>10&&(i+1)%10==0)){
                multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_SINGLE_PICTURE, images.get(i),i));
                if (ad_type > 0) {
                    try {
                        // The result of showAdType picks the pool for this slot; adIndex is one
                        // counter shared by both pools, so each slot takes the next unused index.
                        if (RandomUtil.showAdType(ad_type) == 1) {
                            multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_AD, null, adViewList.get(adIndex),i));
                        } else {
                            multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_AD, null, mAdData.get(adIndex),i));
                        }
                        // Reaching past the end of a pool makes get throw, which leads to the
                        // catch below.
                        adIndex++;
                    } catch (Exception e) {
                        // An empty pool (no ad filled) leaves the slot out.
                        if (RandomUtil.showAdType(ad_type) == 1) {
                            // When the pool has run out, its first view is shown again; showAdType
                            // is called again to choose the pool.
                            if (!adViewList.isEmpty()) multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_AD, null, adViewList.get(0),i));
                        } else {
                            if (!mAdData.isEmpty()) multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_AD, null, mAdData.get(0),i));
                        }
                        // Asks for more ads; they fill later rebuilds, since this one goes on with
                        // the current pools.
                        loadAdList();
                    }
                }
            }else {
                multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_SINGLE_PICTURE, images.get(i),i));
            }
        }
        // The adapter's list is swapped for the rebuilt one, so ads and pictures are shown in
        // their new order.
        adapter.replaceData(multiples);
    }


    /**
     * 加载广告列表
     */
    private boolean loadAdList() {
        int ad_type = 0;
        if (type.equals("love")) {
            ad_type = BaseApp.getApplication().getConfig().getConfig().getAd_love();
        }
        if (type.equals("paper")) {
            ad_type = BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper();
        }
        if (type.equals("chatbg")) {
            ad_type = BaseApp.getApplication().getConfig().getConfig().getAd_chatbg();
        }
        // Setting 3 loads from both ad networks; otherwise showAdType's result 1 loads only the
        // first, 2 only the second, and anything else loads none and returns false.
        if (ad_type == 3) {
            loadAd();
            loadListAd();
            return true;
        }
        if (RandomUtil.showAdType(ad_type) == 1) {
            loadAd();
            return true;
        } else if (RandomUtil.showAdType(ad_type) == 2) {
            loadListAd();
            return true;
        }
        return false;
    }

    /**
     * 腾讯
     */
    private void loadAd() {
        // Ads fill the full row width, with the height set by the ad content, as feed rows need.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        // A new manager replaces the last one on each call, and loaded views collect in
        // adViewList.
        mADManager = new NativeExpressAD(mActivity, adSize, Constant.AD_APPID, AdPara.QQ_XinXiLiu, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // A failed ad load still starts the first data fetch, so the list never waits on
                // ads.
                if (firstLoad){
                    firstLoad=false;
                    getData();
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // New views go to the end of the pool, where setData's rising adIndex finds them.
                adViewList.addAll(list);
                if (firstLoad){
                    firstLoad=false;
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
        // Requests three ads per call.
        mADManager.loadAD(3);
    }

    /**
     * 头条
     */
    private void loadListAd() {
        // The ad matches the list width less 12 pixels at a 1.78 ratio: a 1080 px screen gives
        // 1068 wide and 1068 / 1.78 = 600 high.
        int picWidth = BaseApp.getApplication().getScreenWidth() - 12;
        float expressViewWidth = picWidth;
        double expressViewHeight = (double) picWidth / 1.78;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPara.CS_XinXiLiu)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, (float) expressViewHeight)
                .setImageAcceptedSize(picWidth, (int) expressViewHeight)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e(s);
                // As with the other network, a failure still starts the first data fetch.
                if (firstLoad){
                    firstLoad=false;
                    getData();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // New ads go to the end of the pool that setData indexes.
                mAdData.addAll(list);
                if (firstLoad){
                    firstLoad=false;
                    getData();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * index tells the two images of a group apart; only the second one reports success or failure
     * of the save, while any failed download reports its own failure.
     */
    public void downLoad(final String url, final int index) {
        OkGo.<Bitmap>get(url)
                .execute(new BitmapDialogCallback(mActivity) {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        String path = SaveImgUtils.saveImage(mActivity, response.body(), "chat", url);
                        if (index == 2) {
                            // An empty path means the save did not produce a file.
                            if (!path.equals("")) {
                                ToastUtil.show(mActivity, "保存成功，快去看看吧~");
                            } else {
                                ToastUtil.show(mActivity, "图片保存失败");
                            }
                        }

                    }

                    @Override
                    public void onError(Response<Bitmap> response) {
                        super.onError(response);
                        ToastUtil.show(mActivity, "图片保存失败");
                    }
                });
    }

    /**
     * The image list travels through the application object, not the intent; position picks which
     * image opens first.
     */
    private void toDetail(Context context, List<Image> images, int index) {
        BaseApp.getApplication().setImages(images);
        Intent intent = new Intent(context, WallPictureDetailActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("name", "");
        context.startActivity(intent);
    }

}
