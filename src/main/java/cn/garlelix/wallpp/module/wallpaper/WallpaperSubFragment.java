/*
 * Shows a paged list of wallpaper groups, each holding two pictures, for one category id and type,
 * with ad views mixed in; a tap opens either picture in a detail screen, and the download button
 * saves both. onCreateView wires the views and calls loadAdList first. If an ad source is chosen,
 * the first ad callback, success or failure, calls getData; otherwise getData runs at once.
 * getData appends a page to images, and setData rebuilds multiples from all of images, adding ads
 * from two pools. Refresh resets to page 0, load more moves forward a page, and the isLoadData and
 * firstLoad flags gate when data is requested.
 */
package cn.garlelix.wallpp.module.wallpaper;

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
import cn.garlelix.wallpp.module.wallpaper.adapter.WallpaperGroupAdapter2;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class WallpaperSubFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Set in onCreateView and released in onDestroyView, which clears the bound view fields.
     */
    Unbinder unbinder;
    /**
     * Wraps refreshLayout so that loading, error, empty and content states replace the list view
     * while a page is pending or missing.
     */
    private LoadingLayout loadingLayout;

    /**
     * Replaced by each loadAd call; the views it delivers pile up in adViewList.
     */
    private NativeExpressAD mADManager;
    /**
     * Pool of loaded Tencent feed ads, indexed from 0 by setData on every rebuild.
     */
    private List<NativeExpressADView> adViewList = new ArrayList<>();

    private EndlessRecyclerOnScrollListener listener;
    private WallpaperGroupAdapter2 adapter;
    /**
     * Raw groups from every page fetched so far; refresh clears it, and each successful page is
     * appended.
     */
    private List<WallPictureGroup> images = new ArrayList<>();
    /**
     * Display rows rebuilt by setData from images plus ad rows; click positions from the adapter
     * index into this list.
     */
    private List<WallPictureGroupMultiple> multiples = new ArrayList<>();

    private int id;
    /**
     * Zero-based page index sent as pageindex; load more raises it, and a failed later page lowers
     * it again.
     */
    private int page = 0;
    private int size = 30;
    private int sort = 0;
    private String type;

    /**
     * Stays true until the first ad callback of either source fires, so only that callback starts
     * the initial data load.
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
        View view = inflater.inflate(R.layout.fragment_wallpaper_sub, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The loading view is shown before the request starts; with no network the error view
        // offers a retry that calls getData.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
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

        // Paging comes from the adapter's load more, so the refresh layout only handles pull to
        // refresh.
        refreshLayout.setEnableLoadMore(false);

        // Created here because loadListAd uses it, and the first loadAdList call below can reach
        // loadListAd.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        adapter = new WallpaperGroupAdapter2();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both pictures of the group become Image objects sharing the group's uid, nick
                // and head image. The tapped picture's index, 0 or 1, picks which one the detail
                // screen starts on.
                final WallPictureGroupMultiple wallpaperGroup = multiples.get(position);
                List<Image> images = new ArrayList<>();
                Image image1 = new Image();
                image1.setImageurl(wallpaperGroup.getWallpaperGroup().getImage1());
                image1.setThumbimage(wallpaperGroup.getWallpaperGroup().getImage1());
                image1.setUid(wallpaperGroup.getWallpaperGroup().getUid());
                image1.setNick(wallpaperGroup.getWallpaperGroup().getNick());
                image1.setHeadimg(wallpaperGroup.getWallpaperGroup().getHeadimg());
                images.add(image1);
                Image image2 = new Image();
                image2.setImageurl(wallpaperGroup.getWallpaperGroup().getImage2());
                image2.setThumbimage(wallpaperGroup.getWallpaperGroup().getImage2());
                image2.setUid(wallpaperGroup.getWallpaperGroup().getUid());
                image2.setNick(wallpaperGroup.getWallpaperGroup().getNick());
                image2.setHeadimg(wallpaperGroup.getWallpaperGroup().getHeadimg());
                images.add(image2);
                switch (view.getId()) {
                    case R.id.riv_image1:
                        toDetail(mActivity, images, 0);
                        break;
                    case R.id.riv_image2:
                        toDetail(mActivity, images, 1);
                        break;
                    case R.id.btn_download:
                        // requestEach emits one Permission result. Only a granted one starts both
                        // downloads; both denial branches show the same toast.
                        new RxPermissions(mActivity)
                                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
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
                    default:
                        break;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only images is cleared; multiples is rebuilt by setData once the first page
                // arrives, so old rows stay on screen until then.
                images.clear();
                page = 0;
                getData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips the request while a fetch is running, so the page counter is not raised
                // twice for one page.
                if (isLoadData)
                    return;
                page++;
                // Every second page tops up the ad pools, for example before fetching pages 2 and
                // 4, since setData needs more ads as the list grows.
                if (page % 2 == 0) {
                    loadAdList();
                }
                getData();

            }
        }, rvList);
        adapter.setPreLoadNumber(10);
        adapter.setEnableLoadMore(true);

        LogUtils.e(type);
        // loadAdList returns true only when an ad load has started; its first callback then calls
        // getData through firstLoad. Otherwise data is fetched here directly.
        if (!loadAdList())
            getData();
        return view;
    }

    /**
     * Set while a page request is running; load more checks it, and both response paths reset it.
     */
    private boolean isLoadData = false;
    public void getData() {
        isLoadData = true;
        // Dynamic lists query GroupDynamic keyed by groupid; every other type queries GroupImage
        // keyed by subid. Page size 30 and sort 0 are fixed.
        String type = "GroupImage";
        String idType = "subid";
        if ("dynamic".equals(this.type)) {
            type = "GroupDynamic";
            idType = "groupid";
        }
        OkGo.<BaseResponse<CommonData<WallPictureGroup>>>get(Constant.BASE_URL)
                .params("type", type)
                .params("pageindex", page)
                .params("pagesize", size)
                .params(idType, id)
                .params("sort", sort)
                .execute(new JsonCallback<BaseResponse<CommonData<WallPictureGroup>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<WallPictureGroup>>> response) {
                        isLoadData = false;
                        // An empty first page shows the empty view. An empty later page goes on to
                        // the else branch and only updates the load-more state.
                        if (page == 0 && response.body().data.getDataList().size() == 0) {
                            loadingLayout.showEmpty();
                        } else {
                            // refreshLayout is null once the view has been unbound, so a response
                            // that arrives after onDestroyView skips it.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                            // When hasNext is false, the adapter shows its end-of-list footer and
                            // stops asking for more pages.
                            adapter.setEnableLoadMore(response.body().data.isHasNext());
                            adapter.loadMoreEnd(!response.body().data.isHasNext());
                            adapter.loadMoreComplete();
                            loadingLayout.showContent();
                            // The new page is appended, and setData then rebuilds the whole
                            // display list, not just the new rows.
                            images.addAll(response.body().data.getDataList());
                            setData();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<WallPictureGroup>>> response) {
                        super.onError(response);
                        isLoadData = false;
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh();
                        // A failed later page keeps the items already shown and is asked for again
                        // by the next load more. Only a failed first page replaces the list with
                        // the empty view.
                        if (page == 0)
                            loadingLayout.showEmpty();
                        else {
                            page--;
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    private void setData() {
        // Types other than love, paper and chatbg keep adShow at 0, which adds no ad rows.
        int adShow = 0;
        if (type.equals("love"))
            adShow = BaseApp.getApplication().getConfig().getConfig().getAd_love();
        if (type.equals("paper"))
            adShow = BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper();

        if (type.equals("chatbg"))
            adShow = BaseApp.getApplication().getConfig().getConfig().getAd_chatbg();
        // Rebuilding from scratch restarts adIndex at 0, so the same pooled ads land in the same
        // slots after every append.
        multiples.clear();
        int adIndex = 0;
        for (int i = 0; i < images.size(); i++) {
            // an ad follows the 5th, the 10th and every further 10th item
            if ((i + 1 == 5) || (i + 1 == 10) || (i + 1 > 10 & (i + 1) % 10 == 0)) {
                // Each ad slot keeps its picture row first and puts the ad right after it. Every
                // row records i, its index in images.
                multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_SINGLE_PICTURE, images.get(i), i));
                if (adShow > 0) {
                    try {
                        // The source is drawn per slot: 1 takes the next Tencent view, and any
                        // other value takes the next TT ad. Both share adIndex. With 30 items
                        // there are slots after items 5, 10, 20 and 30. If every draw is 1 and
                        // adViewList holds 3 views, the fourth slot lands in the catch.
                        if (RandomUtil.showAdType(adShow) == 1) {
                            multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_AD, null, adViewList.get(adIndex), i));
                        } else {
                            multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_AD, null, mAdData.get(adIndex), i));
                        }
                        adIndex++;
                    } catch (Exception e) {
                        // When the pool runs out, the slot reuses the first loaded ad (an empty pool
                        // leaves the slot out) and another batch is requested for later rebuilds.
                        // The ad source is drawn again here, so it may differ from the one drawn
                        // in the try block.
                        if (RandomUtil.showAdType(adShow) == 1) {
                            if (!adViewList.isEmpty()) multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_AD, null, adViewList.get(0), i));
                        } else {
                            if (!mAdData.isEmpty()) multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_AD, null, mAdData.get(0), i));
                        }
                        loadAdList();
                    }
                }
            } else {
                multiples.add(new WallPictureGroupMultiple(WallPictureGroupMultiple.TYPE_SINGLE_PICTURE, images.get(i), i));
            }
        }
        // The adapter gets the full rebuilt list each time, so earlier rows are redrawn along with
        // the new ones.
        adapter.replaceData(multiples);
    }

    private boolean loadAdList() {
        int adShow = 0;
        if (type.equals("love"))
            adShow = BaseApp.getApplication().getConfig().getConfig().getAd_love();
        if (type.equals("paper"))
            adShow = BaseApp.getApplication().getConfig().getConfig().getAd_mainpaper();

        if (type.equals("chatbg"))
            adShow = BaseApp.getApplication().getConfig().getConfig().getAd_chatbg();
        // A value of 3 loads both sources at once; the first of the two callbacks to arrive starts
        // the initial data load.
        if (adShow == 3) {
            loadAd();
            loadListAd();
            return true;
        } else {
            // Otherwise showAdType is asked twice: 1 loads Tencent ads, 2 loads TT ads, and
            // anything else starts no load and returns false.
            if (RandomUtil.showAdType(adShow) == 1) {
                loadAd();
                return true;
            } else if (RandomUtil.showAdType(adShow) == 2) {
                loadListAd();
                return true;
            }
        }
        return false;
    }

    private void loadAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // Full width with automatic height lets each ad view fill a list row.
        mADManager = new NativeExpressAD(mActivity, adSize, Constant.AD_APPID, AdPara.QQ_XinXiLiu, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                // Failure still starts the first data load, so the list never waits on an ad that
                // will not come.
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Ads loaded later are only pooled; setData picks them up on its next rebuild.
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
        // Asks for three ads per batch.
        mADManager.loadAD(3);
    }

    private TTAdNative mTTAdNative;
    private List<TTNativeExpressAd> mAdData = new ArrayList<>();
    private void loadListAd() {
        //feed广告请求类型参数
        final int expressWidth = BaseApp.getApplication().getScreenWidth() - 12;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPara.CS_XinXiLiu)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressWidth, (float) (expressWidth/1.78)) //期望模板广告view的size
                .setImageAcceptedSize(expressWidth, (int) (expressWidth/1.78))
                .build();
        // Both callbacks mirror loadAd: success pools the ads in mAdData, and either outcome
        // starts the first data load once.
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

    public void downLoad(final String url, final int index) {
        // BitmapDialogCallback is given the activity and handles the image fetch; SaveImgUtils
        // writes the bitmap.
        OkGo.<Bitmap>get(url).execute(new BitmapDialogCallback(mActivity) {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                String filePath = SaveImgUtils.saveImage(mActivity, response.body(), "chat", url);
                // Only the second image reports success, so saving a pair shows one toast. An
                // empty path from saveImage counts as failure.
                if (index == 2)
                    if (!filePath.equals("")) {
                        ToastUtil.show(mActivity, "保存成功，快去看看吧~");
                    } else {
                        ToastUtil.show(mActivity, "图片保存失败");
                    }
            }

            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
                // A failed fetch shows the failure toast for whichever image failed, so a pair can
                // show up to two.
                ToastUtil.show(mActivity, "图片保存失败");
            }
        });

    }

    private void toDetail(Context context, List<Image> images, int index) {
        // The image list is stored on the application object, not put in the intent, which carries
        // only the start index and an empty name.
        BaseApp.getApplication().setImages(images);
        Intent intent = new Intent(context, WallpaperDetailActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("name", "");
        context.startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, bound views such as refreshLayout are null, which the null checks in the
        // response callbacks rely on.
        unbinder.unbind();
    }
}
