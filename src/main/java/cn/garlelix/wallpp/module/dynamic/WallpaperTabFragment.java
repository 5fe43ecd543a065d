/*
 * Shows the dynamic-wallpaper section: it requests the group list from the server and builds one
 * DynamicWallpaperFragment page per group in a ViewPager, with MagicIndicator tabs. A
 * LoadingLayout around the page switches between loading, error and content, and its retry runs
 * the same request again. Separately, a top-right image is picked at random from a JSON list saved
 * under "rightList", each time the fragment resumes or becomes visible. Clicking that image routes
 * by its link type to a browser page, an album, a menu screen or a WeChat mini program. The views
 * must be bound before getData runs, because the callbacks use viewpager and loadingLayout.
 */
package cn.garlelix.wallpp.module.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.page.LoadingLayout;
import cn.garlelix.core.util.NetWorkUtils;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.BrowserActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.adapter.TabAdapter;
import cn.garlelix.wallpp.base.BaseFragment;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.bean.Type;
import cn.garlelix.wallpp.event.ShareEvent;
import cn.garlelix.wallpp.module.album.AlbumDetailActivity;
import cn.garlelix.wallpp.module.head.HeadActivity;
import cn.garlelix.wallpp.module.home.bean.HomeBase;
import cn.garlelix.wallpp.module.image.ImageTabActivity;
import cn.garlelix.wallpp.module.recommend.RecommendActivity;
import cn.garlelix.wallpp.module.search.SearchActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureActivity;
import cn.garlelix.wallpp.util.GsonUtils;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.util.MagicIndicatorUtil;

import com.apkfuns.logutils.LogUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态
 */
public class WallpaperTabFragment extends BaseFragment {
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_page)
    LinearLayout llPage;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    /**
     * Set when the view is created and released in onDestroyView, after which the bound view
     * fields are null.
     */
    Unbinder unbinder;
    private LoadingLayout loadingLayout;
    /**
     * The entry shown in ivMore and handed to clickHandel; handelRightItem replaces it with a
     * random pick.
     */
    private HomeBase.ListImgHomeBean toprightBean;
    /**
     * Starts empty, so without a saved list the top-right image is hidden.
     */
    private List<HomeBase.ListImgHomeBean> topRightList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Wrapping llPage lets one layout swap the page between loading, error and content states.
        loadingLayout = LoadingLayout.wrap(llPage);
        loadingLayout.showLoading();
        // With no network the error state appears at once, but the request below is still sent; a
        // later success replaces the error with content.
        if(!NetWorkUtils.isNetworkConnected(mActivity)) loadingLayout.showError();
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        getData();
        return view;
    }

    public void getData() {
        // Asks for the group list with type=GroupList and gcode=dynamic; the JsonCallback parses
        // the body into a BaseResponse holding a list of Type.
        OkGo.<BaseResponse<List<Type>>>get(Constant.BASE_URL)
                .params("type", "GroupList")
                .params("gcode", "dynamic")
                .execute(new JsonCallback<BaseResponse<List<Type>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Type>>> response) {
                        // A reply after the view is gone (unbound) is dropped.
                        if (viewpager == null) return;
                        loadingLayout.showContent();
                        // Names and fragments are appended in the same order, so tabNames[i]
                        // labels fragments[i]. Three groups give three tabs. A second reply (view
                        // recreated, retry) starts them again.
                        tabNames.clear();
                        fragments.clear();
                        for (int i = 0; i < response.body().data.size(); i++) {
                            tabNames.add(response.body().data.get(i).getGname());
                            DynamicWallpaperFragment fragment = new DynamicWallpaperFragment();
                            Bundle bundle = new Bundle();
                            // Each page gets "type" set to "dynamic" and "id" set to its group's
                            // id; for example, a group with id 12 produces a page whose arguments
                            // carry id 12.
                            bundle.putString("type", "dynamic");
                            bundle.putInt("id", response.body().data.get(i).getId());
                            fragment.setArguments(bundle);
                            fragments.add(fragment);
                        }
                        // The child fragment manager is used because the pages live inside this
                        // fragment.
                        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), tabNames, fragments);
                        MagicIndicatorUtil.commonNavigator(mActivity, magicIndicator, viewpager, tabNames);
                        viewpager.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Type>>> response) {
                        super.onError(response);
                        loadingLayout.showError();
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Inside a ViewPager host, onResume does not run on tab switches, so the visibility hint
        // also refreshes the image; onResume covers coming back from another screen.
        if(isVisibleToUser){
            handelRightItem();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        handelRightItem();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_share,R.id.ll_search, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // Sharing is not done here; a ShareEvent is posted to the default EventBus for a
                // subscriber to handle.
                EventBus.getDefault().post(new ShareEvent());
                break;
            case R.id.ll_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.iv_more:
                // Opens whatever entry handelRightItem last picked for the image.
                clickHandel(toprightBean);
                break;
        }
    }
    private void handelRightItem() {
        LogUtils.e("handelRightItem");
        String rightList = SPUtil.getInstance().getString(mActivity, "rightList");
        if (!rightList.equals("")) {
            // The saved string is parsed into a fresh list that replaces the old one; if the saved
            // value is empty, the previous list is kept.
            topRightList = GsonUtils.convertEntities(rightList, HomeBase.ListImgHomeBean.class);
        }
        if (topRightList.size() > 0) {
            toprightBean = topRightList.get(0);
            Random random = new Random();
            // nextInt(size) returns 0 to size-1, so with three entries it picks index 0, 1 or 2
            // with equal chance.
            int n = random.nextInt(topRightList.size());
            toprightBean = topRightList.get(n);
            ImageLoader.show(mActivity, toprightBean.getImage_url(), ivMore);
        }else {
            ivMore.setVisibility(View.GONE);
        }
    }
    /**
     * 点击头部图片操作
     * 点击头部图片进入
     * @param bean HomeBase.ListImgHomeBean
     */
    private void clickHandel(HomeBase.ListImgHomeBean bean) {
        // Link types 1 and 3 both open a browser, 2 opens an album, 5 opens a menu screen and 6
        // opens a WeChat mini program; any other value does nothing.
        switch (bean.getLinktype()) {
            case 1:
            case 3:
                //网页
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                // For web links, linkpara holds the address and image_name becomes the page title.
                intent.putExtra("url", bean.getLinkpara());
                intent.putExtra("title", bean.getImage_name());
                startActivity(intent);
                break;
            case 2:
                //启动专辑
                intent = new Intent(mActivity, AlbumDetailActivity.class);
                Integer albumId = null;
                try {
                    albumId = Integer.valueOf(bean.getImage_pos());
                } catch (NumberFormatException e) {
                    // 非数字时不带专辑id
                }
                // Because albumId is an Integer, Java picks the Serializable overload of putExtra
                // in its first resolution step, so a null id is stored as null rather than
                // unboxed.
                intent.putExtra("id", albumId);
                startActivity(intent);
                break;
            case 5:
                //跳转菜单栏
                menuHandel(bean);
                break;
            case 6:
                //微信小程序
                String appId = Constant.WEIXIN_APP_ID;
                // The API object is created with the app id, and sendReq hands the launch request
                // to WeChat; the request names the mini program and a fixed page.
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = Constant.WEIXIN_ORIGINAL_ID; // 填小程序原始id
                req.path = "pages/custom/custom";  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                break;
        }
    }

    /**
     * 菜单栏功能
     */
    private void menuHandel(HomeBase.ListImgHomeBean bean) {
        Intent intent = new Intent();
        // The menu key in linkpara chooses the target screen; each case sets the class and any
        // extras the screen is given.
        switch (bean.getLinkpara()) {
            case "mainpaper":
                //壁纸(主题)
                intent.setClass(mActivity, WallPictureActivity.class);
                intent.putExtra("name", "主题壁纸");
                intent.putExtra("type", "paper");
                break;
            case "chatbg":
                //聊天背景
                intent.setClass(mActivity, WallPictureActivity.class);
                intent.putExtra("name", "聊天背景");
                intent.putExtra("type", "chatbg");
                break;
            case "headlist":
                //头像页
                intent.setClass(mActivity, HeadActivity.class);
                break;
            case "dayhot":
                //热门壁纸
                intent.setClass(mActivity, RecommendActivity.class);
                break;
            case "face":
                //表情页
                intent.setClass(mActivity, ImageTabActivity.class);
                // Opens the image tab screen with the fixed id 791, the title 表情 and the first tab
                // selected.
                intent.putExtra("id", 791);
                intent.putExtra("name", "表情");
                intent.putExtra("position", 0);
                break;
            default:
                // An unknown key returns early, so an intent with no target class is never
                // started.
                return;
        }
        startActivity(intent);
    }
}
