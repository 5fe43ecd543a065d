/*
 * Shows the dynamic wallpaper section as a tab pager whose tabs come from a group list on the
 * server, plus a top-bar icon that links to an entry chosen from a stored list. onCreateView binds
 * the views, wraps the page in a loading layout and starts getData. The reply builds one
 * DynamicWallPictureFragment per group and gives the titles and pages to TabAdapter and the
 * MagicIndicator. The error page offers a retry. Each time the fragment resumes or becomes
 * visible, handelRightItem picks a random stored entry for the icon. A click on the icon goes
 * through clickHandel, which dispatches on the entry's link type and uses menuHandel for in-app
 * targets.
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
import com.lzy.okgo.request.GetRequest;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 动态壁纸的tab页面
 */

public class WallPictureTabFragment extends BaseFragment {

    /**
     * The views below are set by ButterKnife.bind in onCreateView and set back to null by
     * unbinder.unbind in onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_page)
    LinearLayout llPage;
    Unbinder unbinder;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    /**
     * The entry behind the top-right icon. handelRightItem picks it, and a click on ivMore uses
     * it.
     */
    private HomeBase.ListImgHomeBean toprightBean;
    /**
     * Starts empty, so the icon stays hidden until a stored list has been read.
     */
    private List<HomeBase.ListImgHomeBean> topRightList = new ArrayList<>();
    private LoadingLayout loadingLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpicture_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Wrapping llPage lets the same area show the loading, content or error state.
        loadingLayout = LoadingLayout.wrap(llPage);
        loadingLayout.showLoading();
        // When the device is offline at creation, the error page shows at once, yet getData below
        // still runs. A successful reply later switches the area to content.
        if (!NetWorkUtils.isNetworkConnected(mActivity)) {
            loadingLayout.showError();
        }
        // Retry from the error page simply repeats the same request.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        getData();
        return view;
    }

    public void getData() {
        // Requests the group list with type GroupList and gcode dynamic. The JsonCallback parses
        // the reply into BaseResponse<List<Type>>, whose data field holds the groups.
        OkGo.<BaseResponse<List<Type>>>get(Constant.BASE_URL)
                .params("type", "GroupList")
                .params("gcode", "dynamic")
                .execute(new JsonCallback<BaseResponse<List<Type>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Type>>> response) {
                        // A reply after the view is gone (unbound) is dropped.
                        if (viewpager == null) return;
                        loadingLayout.showContent();
                        // tabNames and fragments are filled in the same loop so their indexes
                        // match. For example, three groups give three titles and three pages in
                        // the same order. Empty data gives an adapter with no pages. A second
                        // reply (view recreated, retry) starts them again.
                        tabNames.clear();
                        fragments.clear();
                        for (int i = 0; i < response.body().data.size(); i++) {
                            tabNames.add(response.body().data.get(i).getGname());
                            DynamicWallPictureFragment dynamicWallPictureFragment
                                    = new DynamicWallPictureFragment();
                            Bundle bundle = new Bundle();
                            // Each page gets the type "dynamic" and its group's id as arguments.
                            bundle.putString("type", "dynamic");
                            bundle.putInt("id", response.body().data.get(i).getId());
                            dynamicWallPictureFragment.setArguments(bundle);
                            fragments.add(dynamicWallPictureFragment);
                        }
                        // The child fragment manager ties the pages to this fragment rather than
                        // to the activity.
                        TabAdapter adapter = new TabAdapter(getChildFragmentManager(), tabNames,
                                fragments);
                        // The indicator gets the same tabNames list as the adapter, so each title
                        // matches its page.
                        MagicIndicatorUtil.commonNavigator(mActivity, magicIndicator, viewpager, tabNames);
                        viewpager.setAdapter(adapter);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<BaseResponse<List<Type>>> response) {
                        // The error page offers the retry.
                        super.onError(response);
                        loadingLayout.showError();
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the becoming-visible case refreshes the icon, so every switch to this tab makes a
        // new random pick. onResume does the same when the user returns to the screen.
        if (isVisibleToUser) {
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
        // After this call the bound fields are null, and the onSuccess check relies on that to
        // drop late replies.
        unbinder.unbind();
    }

    /**
     * All three ids share one method, and the switch below tells them apart by the id of the
     * clicked view.
     */
    @OnClick({R.id.ll_search, R.id.iv_share, R.id.iv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.iv_share:
                // Share is posted as an event on the default EventBus rather than handled here.
                EventBus.getDefault().post(new ShareEvent());
                break;
            case R.id.iv_more:
                // Acts on whichever entry the icon shows at the moment of the click.
                clickHandel(toprightBean);
                break;
            default:
                break;
        }
    }

    private void handelRightItem() {
        LogUtils.e("handelRightItem");
        // The stored JSON is read on every call, so a list saved under "rightList" appears the
        // next time this runs.
        String rightJson = SPUtil.getInstance().getString(mActivity, "rightList");
        // When the stored string is empty, the list from the last read is kept.
        if (!rightJson.equals("")) {
            topRightList = GsonUtils.convertEntities(rightJson, HomeBase.ListImgHomeBean.class);
        }
        if (topRightList.size() > 0) {
            toprightBean = topRightList.get(0);
            // Picks uniformly among the entries. For three entries nextInt(3) returns 0, 1 or 2,
            // and that choice replaces the first entry set just above.
            Random random = new Random();
            int j = random.nextInt(topRightList.size());
            toprightBean = topRightList.get(j);
            ivMore.setVisibility(View.VISIBLE);
            ImageLoader.show(mActivity, toprightBean.getImage_url(),
                    ivMore);
        } else {
            // With no entries the icon is hidden, so it cannot be clicked.
            ivMore.setVisibility(View.GONE);
        }
    }


    private void clickHandel(HomeBase.ListImgHomeBean bean) {
        // Link types 1 and 3 open linkpara as a web page titled with image_name. Type 2 opens an
        // album, type 5 goes to menuHandel and type 6 launches a mini program. Any other type does
        // nothing.
        switch (bean.getLinktype()) {
            case 1:
            case 3:
                Intent intent = new Intent(getContext(), BrowserActivity.class);
                intent.putExtra("url", bean.getLinkpara());
                intent.putExtra("title", bean.getImage_name());
                startActivity(intent);
                break;
            case 2:
                Intent intentAlum = new Intent(mActivity, AlbumDetailActivity.class);
                // Using Integer rather than int lets the extra carry null when image_pos cannot be
                // parsed.
                Integer albumId = null;
                try {
                    albumId = Integer.valueOf(bean.getImage_pos());
                } catch (NumberFormatException e) {
                    // leave the id unset when image_pos is not a number
                }
                intentAlum.putExtra("id", albumId);
                startActivity(intentAlum);
                break;
            case 5:
                menuHandel(bean);
                break;
            case 6:
                String appId = Constant.WEIXIN_APP_ID; // 填应用AppId
                // The API object is created on each click with the configured app id. sendReq
                // passes the launch request to the WeChat app through the SDK.
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = Constant.WEIXIN_ORIGINAL_ID; // 填小程序原始id
                req.path = "pages/custom/custom";                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
                break;
            default:
                break;
        }
    }

    private void menuHandel(HomeBase.ListImgHomeBean bean) {
        Intent intent = new Intent();
        // Each known linkpara sets the target screen and its extras. An unknown value returns
        // without starting anything, because the intent has no target yet.
        switch (bean.getLinkpara()) {
            case "mainpaper":
                intent.setClass(mActivity, WallPictureActivity.class);
                intent.putExtra("name", "主题壁纸");
                intent.putExtra("type", "paper");
                break;
            case "chatbg":
                intent.setClass(mActivity, WallPictureActivity.class);
                intent.putExtra("name", "聊天背景");
                intent.putExtra("type", "chatbg");
                break;
            case "headlist":
                intent.setClass(mActivity, HeadActivity.class);
                break;
            case "dayhot":
                intent.setClass(mActivity, RecommendActivity.class);
                break;
            case "face":
                intent.setClass(mActivity, ImageTabActivity.class);
                intent.putExtra("id", 791);
                intent.putExtra("name", "表情");
                intent.putExtra("position", 0);
                break;
            default:
                return;

        }
        startActivity(intent);
    }
}
