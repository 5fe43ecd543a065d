/*
 * Shows a titled screen of image category tabs, with one ImagesFragment per subcategory in a
 * ViewPager and an indicator above it. onCreate takes either a parent id, in which case the
 * subcategories are fetched from the server before the tabs are built, or a ready list passed in
 * the intent, in which case the tabs are built at once. Share parameters are built from the app
 * config at creation. A TabShareEvent posted on the event bus opens a bottom dialog whose buttons
 * share those parameters to one of four platforms, with registration on the bus lasting from
 * onCreate to onDestroy.
 */
package cn.garlelix.wallpp.module.image;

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
 * 图片的二级标签Activity
 */
public class ImageTabActivity extends BaseActivity {

    @BindView(R.id.tv_page_name)
    TextView tvPageName;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Tab to open first, read from the intent's "position" extra, default 0.
     */
    private int position;
    private String name;
    /**
     * Filled either from the intent or from the server reply; initView walks it in order, so the
     * tabs follow this list's order.
     */
    private List<Classify> classifies = new ArrayList<>();
    /**
     * fragments and tabNames are kept parallel: index i in each belongs to element i of
     * classifies.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabNames =  new ArrayList<>();
    /**
     * Parent category id from the intent; 0 means none was given, and the list then comes from the
     * "types" extra instead.
     */
    private int id;
    private Platform.ShareParams sp;
    private BaseBottomDialog mShareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_tab);
        ButterKnife.bind(this);
        //注册event
        EventBus.getDefault().register(this);
        // The page title comes from the "name" extra and is also handed to every tab fragment.
        name = getIntent().getStringExtra("name");
        tvPageName.setText(name);
        try {
            id = getIntent().getIntExtra("id",0);
        } catch (Exception e) {

        }
        // Example: id 5 requests CategoryContent with parentid 5 and builds the tabs after the
        // reply; id 0 builds them now from "types".
        if(id!=0){
            getData();
        }else {
            // On this path the intent must carry a serialized list of Classify under "types".
            classifies = (List<Classify>) getIntent().getSerializableExtra("types");
            initView();
        }
        // Runs on both paths; on the server path it runs before the reply arrives, so sharing does
        // not wait for the tabs.
        initShare();

    }

    /**
     * Appends to tabNames and fragments without resetting them, so it must run only once per
     * activity.
     */
    private void initView() {
        position = getIntent().getIntExtra("position",0);
        for (int i = 0; i < classifies.size(); i++) {
            tabNames.add(classifies.get(i).getSname());
            ImagesFragment fragment = new ImagesFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its own subcategory id and the shared page title through its
            // arguments bundle.
            bundle.putInt("id",classifies.get(i).getId());
            bundle.putString("name",name);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), tabNames, fragments);
        viewpager.setAdapter(tabAdapter);
        // Keeps one page on each side of the current one alive.
        viewpager.setOffscreenPageLimit(1);
        MagicIndicatorUtil.commonNavigator(mActivity, magicIndicator, viewpager, tabNames);
        // Indicator and pager are both moved to the saved position so they agree on the first tab;
        // position 2, for example, opens the third tab.
        magicIndicator.onPageSelected(position);
        viewpager.setCurrentItem(position);
    }

    private void getData() {
        // GET to the base URL with type=CategoryContent and parentid=id; JsonCallback turns the
        // body into a BaseResponse holding a list of Classify.
        OkGo.<BaseResponse<List<Classify>>>get(Constant.BASE_URL)
                .params("type","CategoryContent")
                .params("parentid",id)
                .execute(new JsonCallback<BaseResponse<List<Classify>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<List<Classify>>> response) {
                        // Appends to the empty list and then builds the tabs; if the request fails
                        // nothing is built, since onError only calls the super method.
                        classifies.addAll(response.body().data);
                        initView();
                    }

                    @Override
                    public void onError(Response<BaseResponse<List<Classify>>> response) {
                        super.onError(response);
                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    private void initShare(){
        Config config = BaseApp.getApplication().getConfig();
        sp = new Platform.ShareParams();
        // share_type 1 shares a web page and any other value shares an image; both cases use the
        // same image, title and URL from the config.
        if (config.getConfig().getShare_type() == 1) {
            sp.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            sp.setShareType(Platform.SHARE_IMAGE);
        }
        sp.setImageUrl(config.getConfig().getShare_image());
        sp.setTitle(config.getConfig().getShare_title());
        sp.setTitleUrl(config.getConfig().getShare_url());
        // The title doubles as the text body of the share.
        sp.setText(config.getConfig().getShare_title());
        sp.setUrl(config.getConfig().getShare_url());
        sp.setSite(getResources().getString(R.string.app_name));
        sp.setSiteUrl(config.getConfig().getShare_url());
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so the dialog can be shown whichever
     * thread posted the event. The event's content is not read: every event opens a dialog that
     * shares sp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(TabShareEvent event){
        //展示分享dialog
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        // Each platform button picks its platform, attaches the common result
                        // listener, shares sp and closes the dialog. mShareDialog is read at click
                        // time, after the create chain has assigned it.
                        v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                                platform.setPlatformActionListener(platformActionListener);
                                platform.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                                platform.setPlatformActionListener(platformActionListener);

                                platform.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                                platform.setPlatformActionListener( platformActionListener);

                                platform.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Platform platform = ShareSDK.getPlatform(QZone.NAME);
                                platform.setPlatformActionListener(platformActionListener);
                                platform.share(sp);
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
                .setTag("BottomDialog").show();
    }
    /**
     * Set on each platform before sharing; all three callbacks are empty, so the outcome of a
     * share is not acted on.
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
        // Pairs with the register in onCreate, so the bus stops holding and calling this activity
        // once it is destroyed.
        super.onDestroy();
        //解除event
        EventBus.getDefault().unregister(this);
    }
}
