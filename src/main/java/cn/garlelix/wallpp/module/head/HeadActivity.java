/*
 * Shows the avatar section as tabs: onCreate registers for events, requests the avatar
 * sub-categories and prepares share parameters from the app config. When the request succeeds,
 * each sub-category becomes a tab title plus a HeadFragment for its id, shown in a pager with an
 * indicator. A TabShareEvent on the event bus opens a bottom sheet whose buttons share the
 * prepared parameters to one of four platforms.
 */
package cn.garlelix.wallpp.module.head;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.adapter.TabAdapter;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.bean.Config;
import cn.garlelix.wallpp.event.TabShareEvent;
import cn.garlelix.wallpp.module.classify.bean.Classify;
import cn.garlelix.wallpp.util.MagicIndicatorUtil;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 头像: one tab per avatar sub-category, each a HeadFragment; the lists' share button shows the
 * share sheet here.
 */
public class HeadActivity extends BaseActivity {

    /**
     * The avatar category's id (its sub-categories are the tabs), as the menu's "face" entry
     * names the emoji category 791.
     */
    private static final int HEAD_ID = 4;

    /**
     * Filled by ButterKnife.bind in onCreate from the activity_image_tab layout.
     */
    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Filled in step by initView, so tabNames item i is the title of fragments item i; both stay
     * empty until a response arrives.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    /**
     * Built once in onCreate from the app config and reused for every share from any sheet.
     */
    private Platform.ShareParams sp;
    /**
     * Replaced by each shareEvent; the sheet's buttons dismiss it through this field.
     */
    private BaseBottomDialog mShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_tab);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so TabShareEvents reach shareEvent only
        // in between.
        EventBus.getDefault().register(this);
        tvPageName.setText(R.string.head_title);
        // The request is asynchronous; the pager has no adapter until initView runs from its
        // callback.
        getData();
        initShare();
    }

    /**
     * Fetches the avatar sub-categories; the tabs are built when they arrive.
     */
    private void getData() {
        // Only onSuccess is overridden here, so if the request fails no tabs are created.
        OkGo.<BaseResponse<List<Classify>>>get(Constant.BASE_URL)
                .params("type", "CategoryContent")
                .params("parentid", HEAD_ID)
                .execute(new JsonCallback<BaseResponse<List<Classify>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Classify>>> response) {
                        // data is passed on as is; an empty list leaves both lists empty when the
                        // adapter is set.
                        initView(response.body().data);
                    }
                });
    }

    /**
     * Turns each sub-category, in the order received, into a tab title and a HeadFragment for its
     * id, then attaches adapter and indicator; e.g. ids 10 and 11 give tab 0 with
     * HeadFragment.newInstance(10) and tab 1 with newInstance(11). It appends to the lists rather
     * than replacing them.
     */
    private void initView(List<Classify> classifies) {
        for (int i = 0; i < classifies.size(); i++) {
            tabNames.add(classifies.get(i).getSname());
            fragments.add(HeadFragment.newInstance(classifies.get(i).getId()));
        }
        viewpager.setAdapter(new TabAdapter(getSupportFragmentManager(), tabNames, fragments));
        // Keeps one page on each side of the current tab alive while swiping.
        viewpager.setOffscreenPageLimit(1);
        // Built from the same tabNames as the adapter, so titles and pages match by index.
        MagicIndicatorUtil.commonNavigator(mActivity, magicIndicator, viewpager, tabNames);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void initShare() {
        // BaseApp must already hold a loaded Config here; every share value comes from its inner
        // config.
        Config config = BaseApp.getApplication().getConfig();
        sp = new Platform.ShareParams();
        // share_type 1 shares a web page; any other value shares an image.
        if (config.getConfig().getShare_type() == 1) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        // Title and text both use share_title, while URL, title URL and site URL all use
        // share_url.
        sp.setImageUrl(config.getConfig().getShare_image());
        sp.setTitle(config.getConfig().getShare_title());
        sp.setTitleUrl(config.getConfig().getShare_url());
        sp.setText(config.getConfig().getShare_title());
        sp.setUrl(config.getConfig().getShare_url());
        sp.setSite(getResources().getString(R.string.app_name));
        sp.setSiteUrl(config.getConfig().getShare_url());
    }

    /**
     * A list's share button: the share sheet with the four platforms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(TabShareEvent event) {
        // Each event builds a new sheet; setCancelOutside(false) means a tap outside leaves it
        // open, while the cancel and platform buttons close it.
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        sharePlatform(v, R.id.ll_wechat, Wechat.NAME);
                        sharePlatform(v, R.id.ll_wechat_friend, WechatMoments.NAME);
                        sharePlatform(v, R.id.ll_qq, QQ.NAME);
                        sharePlatform(v, R.id.ll_qzone, QZone.NAME);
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
                .setTag("BottomDialog").show();
    }

    /**
     * The button with id shares to the named platform and closes the sheet.
     */
    private void sharePlatform(View sheet, int id, final String name) {
        sheet.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The platform is looked up by name at click time; the sheet closes right after
                // share is called, without waiting for a result.
                Platform platform = ShareSDK.getPlatform(name);
                platform.setPlatformActionListener(platformActionListener);
                platform.share(sp);
                mShareDialog.dismiss();
            }
        });
    }

    /**
     * Share results are received but not acted on.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus would keep a reference to the
        // destroyed activity and keep delivering events.
        EventBus.getDefault().unregister(this);
    }
}
