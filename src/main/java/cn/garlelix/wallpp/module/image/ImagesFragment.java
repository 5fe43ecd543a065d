/*
 * Shows one picture category as a three-column grid, fetched from the server page by page, with
 * ads placed into the list after set picture counts. onCreateView starts ad loads through
 * loadAdList. The first ad callback runs getData, or onCreateView calls it directly when no ad
 * load starts. getData's results pile up in images, and setData rebuilds them into multiples for
 * the adapter. Refresh, load-more and the sort dialog all change the shared page, sort and images
 * fields before calling getData again, and item clicks hand the whole images list to a detail
 * screen.
 */
package cn.garlelix.wallpp.module.image;

import android.content.Intent;
import android.os.Bundle;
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
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.IndexActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.AdPara;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.event.SelectTabEvent;
import cn.garlelix.wallpp.event.TabShareEvent;
import cn.garlelix.wallpp.module.head.HeadDetailActivity;
import cn.garlelix.wallpp.module.image.adapter.Image2Adapter;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.image.bean.Multiple;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;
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

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class ImagesFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Labels of the sort dialog, set in its bindView. They are null until the dialog has been
     * shown, and setStatus depends on them.
     */
    TextView tvNewest;
    TextView tvHot;
    TextView tvAll;

    Unbinder unbinder;
    private Image2Adapter adapter;
    /**
     * Every picture fetched so far for the current sort, across all pages. It is cleared when a
     * refresh or a sort change restarts at page 0.
     */
    private List<Image> images = new ArrayList<>();
    /**
     * Pictures and ad entries in display order, rebuilt from images by setData. Adapter positions
     * index this list, not images.
     */
    private List<Multiple> multiples = new ArrayList<>();
    /**
     * Zero-based page sent as pageindex. getData's callbacks read it to tell the first page from a
     * later one.
     */
    private int page = 0;
    private int size = 30;
    private int sort = 0;
    /**
     * Item type given to picture entries. onCreate sets it to 3 for two category names, and that
     * also sends clicks to the other detail screen.
     */
    private int type = Multiple.TYPE_SINGLE_PICTURE;
    private LoadingLayout loadingLayout;
    private int id;
    private GridLayoutManager gridLayoutManager;
    private String name;
    private BaseBottomDialog mOrderDialog;
    /**
     * True until the first ad callback of either source fires, so only that one callback starts
     * the first data request.
     */
    private boolean firstLoad = true;

    private NativeExpressAD mADManager;
    /**
     * Ads from the first ad source. Every load appends to this list and nothing clears it. setData
     * takes them in order.
     */
    private List<NativeExpressADView> adViewList = new ArrayList<>();

    private TTAdNative mTTAdNative;
    /**
     * Ads from the second ad source, kept the same way as adViewList.
     */
    private List<TTNativeExpressAd> mAdData = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional. Without them, id stays 0 and name stays null.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            name = getArguments().getString("name");
            if (name.equals("头像") || name.equals("表情")) {
                type = 3;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the shared ad mode to 3 before any ad code reads it. loadAdList then takes its
        // first branch and asks both sources for ads, and setSpanSize and setData see a positive
        // mode.
        BaseApp.getApplication().getConfig().getConfig().setAd_search(3);
        View view = inflater.inflate(R.layout.fragment_images, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The loading wrapper goes around the refresh layout and later switches to content, empty
        // or error from the request callbacks. With no network the error view shows at once, and
        // its retry calls getData with whatever page is current.
        loadingLayout = LoadingLayout.wrap(refreshLayout);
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
        // The second source's loader must exist before loadAdList can call loadListAd further
        // down.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getContext());
        adapter = new Image2Adapter();
        // Three spans per row: a picture takes one, and an ad row takes all three through
        // setSpanSize.
        gridLayoutManager = new GridLayoutManager(mActivity, 3);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return setSpanSize(position);
            }
        });

        // Load-more comes from the adapter's listener below; the refresh layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position indexes multiples, which also holds ads. getPosition maps
                // it back to the picture's index in images, the list handed to the detail screen
                // through the application object.
                if (type == 3) {
                    BaseApp.getApplication().setImages(images);
                    Intent intent = new Intent(getContext(), HeadDetailActivity.class);
                    intent.putExtra("name", name);
                    intent.putExtra("position", multiples.get(position).getPosition());
                    startActivity(intent);
                } else {
                    BaseApp.getApplication().setImages(images);
                    Intent intent = new Intent(getContext(), WallPictureDetailActivity.class);
                    intent.putExtra("position", multiples.get(position).getPosition());
                    intent.putExtra("name", name);
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing images and restarting at page 0 makes the next onSuccess rebuild the
                // grid from the first page only.
                images.clear();
                page = 0;
                getData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ads are topped up on every second page, for example when page becomes 2, 4 or 6,
                // before that page is requested.
                page++;
                if (page % 2 == 0) {
                    loadAdList();
                }
                getData();
            }
        }, rvList);
        // Load-more is requested once the list scrolls within 10 items of its end.
        adapter.setPreLoadNumber(10);
        adapter.setEnableLoadMore(true);

        // If an ad load started, its callback runs getData through firstLoad. Otherwise data is
        // fetched at once, so the page is never left waiting. A view made again for this fragment
        // starts over from the first page in the same way.
        firstLoad = true;
        page = 0;
        images.clear();
        if (!loadAdList()){
            getData();
        }

        return view;
    }

    /**
     * Returns whether any ad request started. Mode 3 starts both sources. Otherwise showAdType
     * picks source 1 or 2 from the mode, and is called again for the second test. Any other result
     * starts nothing, so the caller must fetch data itself.
     */
    private boolean loadAdList() {
        if (BaseApp.getApplication().getConfig().getConfig().getAd_search() == 3) {
            loadAd();
            loadListAd();
        } else if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_search()) == 1) {
            loadAd();
        } else if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_search()) == 2) {
            loadListAd();
        }else {
            return false;
        }
        return true;
    }

    /**
     * Requests one page of the category using the current page, size, id and sort. The request is
     * tagged with the class's simple name, which onDestroy cancels. Results are appended to
     * images, so callers reset page and images first when starting over.
     */
    private void getData() {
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
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // hasNext controls further loading: when it is false, the adapter marks
                        // the end and stops asking for pages.
                        adapter.setEnableLoadMore(response.body().data.isHasNext());
                        adapter.loadMoreEnd(!response.body().data.isHasNext());
                        adapter.loadMoreComplete();

                        // Only an empty first page shows the empty view. An empty later page adds
                        // nothing and still rebuilds the grid.
                        if (page == 0 && response.body().data.getDataList().size() == 0) {
                            loadingLayout.showEmpty();
                            return;
                        }
                        loadingLayout.showContent();
                        images.addAll(response.body().data.getDataList());
                        setData();
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<Image>>> response) {
                        super.onError(response);
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                        }
                        // Only a failed first page replaces the list, with the error view whose
                        // retry asks again. Failures on later pages leave loaded items on screen,
                        // and the next load-more asks for the failed page again.
                        if (page == 0) {
                            loadingLayout.showError();
                        } else {
                            page--;
                            adapter.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * Full-width rows fall where setData puts ads. After picture 15 the ad is item 16. After
     * picture 30 it is item 32, since the first ad comes before it. After picture 60 it is item
     * 63, and 63 − 32 = 31. After picture 90 it is item 94, 31 further on (30 pictures plus the
     * ad).
     */
    private int setSpanSize(int position) {
        int ad_search = BaseApp.getApplication().getConfig().getConfig().getAd_search();
        // A slot setData left without an ad holds a picture, which keeps one span.
        if (ad_search > 0 && adapter.getItemViewType(position) == Multiple.TYPE_AD) {
            int index = position + 1;
            if (index == 16 || index == 32) {
                return 3;
            }
            if (index > 32 && (index - 32) % 31 == 0) {
                return 3;
            }
        }
        return 1;
    }

    /**
     * Rebuilds the whole mixed list from images on every page. Ad counter adIndex restarts at 0, so
     * the same ads go back in the same slots.
     */
    private void setData() {
        multiples.clear();
        int adIndex = 0;
        for (int i = 0; i < images.size(); i++) {
            int imageNumber = i + 1;
            // Ad slots follow pictures 15 and 30, then every multiple of 30, such as 60 and 90.
            // The picture itself goes in first, then its ad.
            if (imageNumber == 15 || imageNumber == 30 || (imageNumber > 30 && (imageNumber - 30) % 30 == 0)) {
                multiples.add(new Multiple(type, images.get(i), i));
                // With mode 0 or below no ads are inserted, which matches setSpanSize, since it
                // only widens items when the mode is positive.
                if (BaseApp.getApplication().getConfig().getConfig().getAd_search() > 0) {
                    //插入广告
                    try {
                        // A showAdType result of 1 draws from adViewList, and any other result
                        // draws from mAdData. When adIndex has run past the loaded ads the slot is
                        // skipped, so the next picture moves up one place.
                        if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_search()) == 1) {
                            if (adIndex < adViewList.size()) {
                                multiples.add(new Multiple(Multiple.TYPE_AD, null, adViewList.get(adIndex), i));
                            }
                        } else {
                            if (adIndex < mAdData.size()) {
                                multiples.add(new Multiple(Multiple.TYPE_AD, null, mAdData.get(adIndex), i));
                            }
                        }
                        // adIndex advances even when no ad was added, so the k-th slot always
                        // pairs with the k-th loaded ad.
                        adIndex++;
                    } catch (Exception e) {
                        // On an exception the slot falls back to the first ad of the chosen
                        // source, if there is one, and another round of ads is requested. adIndex
                        // is not advanced on this path.
                        if (RandomUtil.showAdType(BaseApp.getApplication().getConfig().getConfig().getAd_search()) == 1) {
                            if (adViewList.size() > 0) {
                                multiples.add(new Multiple(Multiple.TYPE_AD, null, adViewList.get(0), i));
                            }
                        } else {
                            if (mAdData.size() > 0) {
                                multiples.add(new Multiple(Multiple.TYPE_AD, null, mAdData.get(0), i));
                            }
                        }
                        loadAdList();
                    }
                }
            } else {
                multiples.add(new Multiple(type, images.get(i), i));
            }
        }
        // The adapter gets the whole rebuilt list each time, not just the new page.
        adapter.replaceData(multiples);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. refreshLayout is then null, which the request callbacks check
        // before using it.
        unbinder.unbind();
        OkGo.cancelTag(new OkHttpClient(), "ImagesFragment");
    }

    @OnClick({R.id.ll_home, R.id.ll_order, R.id.ll_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                EventBus.getDefault().post(new SelectTabEvent(0));
                startActivity(new Intent(mActivity, IndexActivity.class));
                break;
            case R.id.ll_order:
                // The sort dialog is built afresh on each tap. Its view listener finds the three
                // labels and highlights the current sort.
                mOrderDialog = BottomDialog.create(getFragmentManager())
                        .setLayoutRes(R.layout.popup_order)
                        .setCancelOutside(true)
                        .setViewListener(new BottomDialog.ViewListener() {
                            @Override
                            public void bindView(View v) {

                                tvNewest = (TextView) v.findViewById(R.id.tv_newest);
                                tvHot = (TextView) v.findViewById(R.id.tv_hot);
                                tvAll = (TextView) v.findViewById(R.id.tv_all);
                                setStatus();

                                v.findViewById(R.id.tv_newest).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                        // Each choice restarts at page 0 with images cleared, so
                                        // the next response rebuilds the grid under the new sort
                                        // value (1, 2 or 3 for the three labels).
                                        page = 0;
                                        sort = 1;
                                        images.clear();
                                        getData();
                                        setStatus();
                                    }
                                });
                                v.findViewById(R.id.tv_hot).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort = 2;
                                        images.clear();
                                        getData();
                                        setStatus();
                                    }
                                });
                                v.findViewById(R.id.tv_all).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOrderDialog.dismiss();
                                        page = 0;
                                        sort = 3;
                                        images.clear();
                                        getData();
                                        setStatus();
                                    }
                                });

                                // Tapping the outer popup area closes the dialog without changing
                                // the sort.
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
                        .setTag("SetupDialog")
                        .show();
                break;
            case R.id.ll_share:
                EventBus.getDefault().post(new TabShareEvent());
                break;
        }
    }

    /**
     * Stores sort under the image_sort preference, then greys all three labels and colours only
     * the current one. Sort 0, the starting value, leaves all three grey. The labels must already
     * have been found by the dialog's bindView, or they are null.
     */
    public void setStatus() {
        SPUtil.getInstance().putInt(mActivity, "image_sort", sort);
        tvNewest.setTextColor(getResources().getColor(R.color.gray3));
        tvHot.setTextColor(getResources().getColor(R.color.gray3));
        tvAll.setTextColor(getResources().getColor(R.color.gray3));
        switch (sort) {
            case 0:
                break;
            case 1:
                tvNewest.setTextColor(getResources().getColor(R.color.theme));
                break;
            case 2:
                tvHot.setTextColor(getResources().getColor(R.color.theme));
                break;
            case 3:
                tvAll.setTextColor(getResources().getColor(R.color.theme));
                break;
        }
    }

    private void loadAd() {
        // Full-width, auto-height express ads from the first source. Its listener appends them to
        // adViewList.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        mADManager = new NativeExpressAD(mActivity, adSize, Constant.AD_APPID, AdPara.QQ_XinXiLiu, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Failure counts the same as success for firstLoad, so whichever callback of
                // either source arrives first triggers getData.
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
        // Each load asks for 3 ads, and later loads add to the same list.
        mADManager.loadAD(3);
    }

    private void loadListAd() {
        // Ad width is the screen width less 12, and height is width / 1.78. A 1080 width gives
        // 1068 by 600. The float height keeps any fraction, while the int one truncates it.
        int screenWidth = BaseApp.getApplication().getScreenWidth() - 12;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPara.CS_XinXiLiu)
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量为3到3条
                .setExpressViewAcceptedSize(screenWidth, (float) (screenWidth / 1.78))
                .setImageAcceptedSize(screenWidth, (int) (screenWidth / 1.78))
                .build();

        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The error is logged and otherwise handled the same way as onNoAD in loadAd.
                LogUtils.e(message);
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                mAdData.addAll(list);
                if (firstLoad) {
                    firstLoad = false;
                    getData();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still carrying the simple class name, the tag getData uses.
        OkGo.getInstance().cancelTag(getClass().getSimpleName());
    }
}
