/*
 * Hosts the app's main screen: a bottom menu of four text tabs that switch four fragments inside
 * one container, plus a share dialog and an update check started at launch. Tab changes come from
 * menu clicks or from a SelectTabEvent on the event bus. Both go through selectTab, which moves
 * the highlight, and then setIndexSelected, which hides the current fragment and adds or shows the
 * chosen one, tracked by mIndex. A ShareEvent opens a bottom dialog whose buttons send one set of
 * parameters, built by initShare from the application's loaded config, to WeChat, WeChat Moments,
 * QQ or QZone. The activity registers with EventBus in onCreate and unregisters in onDestroy, and
 * a second back press within two seconds exits the app.
 */
package cn.garlelix.wallpp;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.update.UpdateAppManager;
import cn.garlelix.core.update.utils.UpdateHttpUtil;
import cn.garlelix.core.util.AppManager;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.bean.Config;
import cn.garlelix.wallpp.event.LogoutEvent;
import cn.garlelix.wallpp.event.SelectTabEvent;
import cn.garlelix.wallpp.event.ShareEvent;
import cn.garlelix.wallpp.module.classify.ClassifyFragment;
import cn.garlelix.wallpp.module.dynamic.WallPictureTabFragment;
import cn.garlelix.wallpp.module.home.HomeFragment;
import cn.garlelix.wallpp.module.me.MeFragment;
import cn.garlelix.wallpp.util.CheckInstallUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gyf.immersionbar.ImmersionBar;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends AppCompatActivity {

    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_wallpaper)
    TextView tvWallpaper;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_profile)
    TextView tvProfile;
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.main_content)
    LinearLayout mainContent;

    private Fragment homeFragment;
    private Fragment dynamicFragment;
    private Fragment cateFragment;
    private Fragment profileFragment;

    /**
     * Ordered so that each array position is the tab index used by selectTab and setIndexSelected:
     * 0 home, 1 wallpaper, 2 category, 3 profile.
     */
    private Fragment[] mFragments;
    /**
     * Index into mFragments of the fragment currently shown; it starts at 0 because the home
     * fragment is added first.
     */
    private int mIndex;

    /**
     * Set on each platform just before it shares; completion, error and cancel callbacks are all
     * ignored here.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };
    /**
     * Stays null until initShare runs, which is how shareEvent knows whether the parameters still
     * need building.
     */
    private Platform.ShareParams shareParams;
    /**
     * Holds the most recently opened share dialog so that its button handlers can dismiss it.
     */
    private BaseBottomDialog mShareDialog;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 at the start, so
     * the first press only shows the toast.
     */
    private long firstTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are created afresh in initViews, so none is restored from a saved
        // state; restored ones would stay in R.id.content beside the new home tab.
        super.onCreate(null);
        setContentView(R.layout.activity_index);
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)
                .init();
        EventBus.getDefault().register(this);
        // Binding must happen before initViews, which reads tvHome and the other bound views.
        ButterKnife.bind(this);//绑定控件

        initViews();

        if (CheckInstallUtils.isWeixinAvilible(this)) {
            // Only ever written as true here; nothing in this class clears the flag when WeChat is
            // absent.
            SPUtil.getInstance().putBoolean(this, "installWeixin", true);
        }

        checkUpdate();
        // shareParams is built only when the config has loaded; otherwise it stays null until a
        // share event finds the config.
        if (BaseApp.getApplication().getConfig() != null) {
            initShare();
        }
    }

    private void initViews() {
        homeFragment = new HomeFragment();
        dynamicFragment = new WallPictureTabFragment();
        cateFragment = new ClassifyFragment();
        profileFragment = new MeFragment();

        mFragments = new Fragment[]
                {
                        homeFragment,
                        dynamicFragment,
                        cateFragment,
                        profileFragment
                };

        // The home fragment is added directly because mIndex already starts at 0, so the
        // setIndexSelected(0) call below returns at once and adds nothing.
        getSupportFragmentManager().beginTransaction().add(R.id.content, homeFragment).commit();
        setIndexSelected(0);


        // Highlights the home tab directly, since selectTab is not called during setup.
        tvHome.setSelected(true);
    }

    private void clearTabSelection() {
        tvHome.setSelected(false);
        tvCategory.setSelected(false);
        tvWallpaper.setSelected(false);
        tvProfile.setSelected(false);
    }


    private void setIndexSelected(int index) {
        // Re-selecting the visible tab does nothing; this also keeps the current fragment from
        // being hidden and shown again in one transaction.
        if (mIndex == index) {
            return;
        }
        FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();


        // The old fragment is hidden rather than removed, so each tab keeps its view and state
        // while another tab is visible.
        mTransaction.hide(mFragments[mIndex]);

        // Each fragment is added to the container on its first selection only; later selections
        // just show it again.
        if (!mFragments[index].isAdded()) {
            mTransaction
                    .add(R.id.content, mFragments[index])
                    .show(mFragments[index]);
        } else {
            mTransaction
                    .show(mFragments[index]);
        }
        // Allowing state loss keeps the commit from throwing when an event switches tabs after the
        // activity's state has been saved.
        mTransaction.commitAllowingStateLoss();

        // Updated only after the commit, so the hide above always targets the fragment that was
        // visible before.
        mIndex = index;

    }


    @OnClick({R.id.tv_wallpaper, R.id.tv_category, R.id.tv_profile, R.id.tv_home})
    public void onViewClicked(View view) {
        // Maps each menu view to its tab index: wallpaper 1, category 2, profile 3, home 0.
        switch (view.getId()) {
            case R.id.tv_wallpaper:
                selectTab(1);
                break;
            case R.id.tv_category:
                selectTab(2);
                break;
            case R.id.tv_profile:
                selectTab(3);
                break;
            case R.id.tv_home:
                selectTab(0);
                break;
        }
    }

    /**
     * Clears every highlight, marks the chosen tab, then swaps the fragment; any index other than
     * 0 to 3 matches no case and changes nothing.
     */
    private void selectTab(int tabId) {
        switch (tabId) {
            case 0:
                clearTabSelection();
                tvHome.setSelected(true);
                setIndexSelected(0);
                break;
            case 1:
                clearTabSelection();
                tvWallpaper.setSelected(true);
                setIndexSelected(1);
                break;
            case 2:
                clearTabSelection();
                tvCategory.setSelected(true);
                setIndexSelected(2);
                break;
            case 3:
                clearTabSelection();
                tvProfile.setSelected(true);
                setIndexSelected(3);
                break;
        }
    }

    //退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // A first press records the time and shows a toast; a second press no more than 2000 ms
        // later exits. For example, presses at 10000 and 11500 give a gap of 1500, which exits,
        // while a second press at 12500 gives 2500, which only shows the toast again.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            long secondTime = System.currentTimeMillis();

            if (secondTime - firstTime > 2000) {
                firstTime = secondTime;
                ToastUtil.show(this, "再按一次退出程序");
                return true;
            } else {
                // Exits through the app-wide manager and then also finishes this activity.
                AppManager.getAppManager().AppExit(this);
                finish();
                return true;
            }
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread because selectTab changes views and commits a fragment
     * transaction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectTabEvent(SelectTabEvent event) {
        selectTab(event.getIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(LogoutEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so that no more events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    //设置分享参数
    private void initShare() {
        Config config = BaseApp.getApplication().getConfig();
        shareParams = new Platform.ShareParams();
        // A share type of 1 shares a web page; any other value shares an image.
        if (config.getConfig().getShare_type() == 1) {
            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            shareParams.setShareType(Platform.SHARE_IMAGE);
        }
        shareParams.setImageUrl(config.getConfig().getShare_image());
        shareParams.setTitle(config.getConfig().getShare_title());
        shareParams.setTitleUrl(config.getConfig().getShare_url());
        shareParams.setText(config.getConfig().getShare_content());

        // With a non-empty share list, the list is shuffled in place and its first entry is taken
        // as a random path, URL-encoded and added as a query parameter. For example, the entry "a
        // b/c" gives the share URL followed by "?path=a+b%2Fc". An empty list leaves the plain
        // share URL.
        if (BaseApp.getApplication().getConfig().getList_share().size() > 0) {
            List<String> list = BaseApp.getApplication().getConfig().getList_share();
            Collections.shuffle(list);
            shareParams.setUrl(config.getConfig().getShare_url() + "?path=" + URLEncoder.encode(list.get(0)));
        } else {
            shareParams.setUrl(config.getConfig().getShare_url());
        }
        shareParams.setSite(getResources().getString(R.string.app_name));
        shareParams.setSiteUrl(config.getConfig().getShare_url());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ShareEvent event) {
        // The config may have loaded since onCreate; without one there is nothing to share.
        if (shareParams == null) {
            if (BaseApp.getApplication().getConfig() == null) {
                return;
            }
            initShare();
        }
        // A new dialog is built on every share event. Each platform button shares the same
        // shareParams and then dismisses the dialog.
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                wechat.setPlatformActionListener(platformActionListener);
                                wechat.share(shareParams);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform wechatFriend = ShareSDK.getPlatform(WechatMoments.NAME);
                                wechatFriend.setPlatformActionListener(platformActionListener);
                                wechatFriend.share(shareParams);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                qq.setPlatformActionListener(platformActionListener);
                                qq.share(shareParams);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                                qZone.setPlatformActionListener(platformActionListener);
                                qZone.share(shareParams);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mShareDialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutRes(R.layout.dialog_share)
                .setDimAmount(0.1f)
                .setCancelOutside(false)
                .setTag("BottomDialog")
                .show();
    }

    private void checkUpdate() {

        // Builds an update manager for this activity, using the base server address and
        // UpdateHttpUtil for requests, and starts the check at once.
        new UpdateAppManager
                .Builder()
                //当前Activity
                .setActivity(this)
                //更新地址
                .setUpdateUrl(Constant.BASE_URL)
                //实现httpManager接口的对象
                .setHttpManager(new UpdateHttpUtil())
                .build()
                .update();
    }


}
