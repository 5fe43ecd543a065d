/*
 * Runs the launch screen. On the first launch it shows a privacy consent dialog and stores the
 * answer under "private". It then requests phone-state and storage permissions and fetches a
 * remote Config, which it caches in the application and in shared preferences. Depending on that
 * Config it shows a SplashAD ad, a TTAdNative ad, or nothing before opening IndexActivity. Every
 * exit path (ad dismissed or skipped, no ad, errors, timeouts, a countdown tap, the delayed
 * fallbacks) goes through toMainActivity, which the isIn flag keeps to a single launch. A
 * LogoutEvent on EventBus finishes the screen.
 */
package cn.garlelix.wallpp;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.MainThread;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.update.utils.AppUpdateUtils;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.base.AdPara;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.bean.Config;
import cn.garlelix.wallpp.dialog.ConfirmDialog;
import cn.garlelix.wallpp.dialog.PrivateDialog;
import cn.garlelix.wallpp.event.LogoutEvent;
import cn.garlelix.wallpp.util.GsonUtils;
import cn.garlelix.wallpp.util.JumpPermissionManagement;
import cn.garlelix.wallpp.util.RandomUtil;
import cn.garlelix.wallpp.util.TTAdManagerHolder;
import cn.garlelix.wallpp.util.UIUtils;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is itself the SplashADListener handed to fetchSplashAD, so the SplashAD callbacks
 * below run on this instance.
 */
public class TransitionActivity extends AppCompatActivity implements SplashADListener {

    @BindView(R.id.pb_count_down)
    ProgressBar pbCountDown;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.fl_count_down)
    FrameLayout flCountDown;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    @BindView(R.id.close_view)
    View closeView;

    private int ret = 0;

    /**
     * Decides what the permission dialog does. When true, its buttons ask for the permission
     * again; when false, they open system settings and finish. getPermissions sets it from the
     * rationale flag, and it starts true so the first denial in AdStart leads to another request.
     */
    private boolean shouldShowRequest = true;
    private ConfirmDialog dialog;
    private PrivateDialog privateDialog;
    private Activity mActivity;
    /**
     * Set once either SDK reports an ad. The 15-second fallback in getPermissions checks it so it
     * does not leave while an ad is showing.
     */
    private boolean showAd = false;
    /**
     * Created in AdStart, which is the only route into getConfig and therefore into loadSplashAd,
     * so it is set before loadSplashAd uses it.
     */
    private TTAdNative mTTAdNative;
    /**
     * Chooses which AdSlot shape loadSplashAd builds: express adds a template size in dp.
     */
    private boolean mIsExpress = false;

    private static final String TAG = "SplashActivity";
    /**
     * Load timeout in milliseconds for loadSplashAd. When it runs out, onTimeout sends the user on
     * to the main screen.
     */
    private static final int AD_TIME_OUT = 10000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition);
        ImmersionBar.with(this).transparentStatusBar().init();
        ButterKnife.bind(this);
        // Registration lets logoutEvent receive the LogoutEvent posted by the privacy dialog. It
        // is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        mActivity = this;
        // Once consent has been stored, the dialog is skipped and the ad flow starts straight
        // away.
        if(SPUtil.getInstance().getBoolean(mActivity,"private")){
            AdStart();
        }else {
            showPrivateDialog();
        }
    }

    /**
     * Creates the ad loader, then asks for both permissions at once. RxPermissions.request emits a
     * single Boolean that is true only if every requested permission was granted. Granted leads to
     * getConfig; any denial opens permissionDialog.
     */
    private void AdStart() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            getConfig();
                        } else {
                            permissionDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getInstallPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            // `permission.name` is granted !
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Denied permission without ask never again
                        } else {
                            // Denied permission with ask never again
                        }
                    }
                });

    }

    /**
     * Asks again for storage only. requestEach emits one Permission result per requested
     * permission, so this consumer runs once. A grant starts getConfig. A denial that can still be
     * asked about keeps shouldShowRequest true; a permanent denial sets it false, so the dialog
     * then points to settings instead.
     */
    private void getPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        if (permission.granted) {
                            getConfig();
                            //Permission granted
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!showAd) {
                                        toMainActivity();
                                    }
                                }
                            }, 15000);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            shouldShowRequest = true;
                            permissionDialog();
                        } else {
                            shouldShowRequest = false;
                            permissionDialog();
                        }
                    }
                });
    }

    /**
     * Declining clears the USER_INFO preferences and posts LogoutEvent, which this activity's own
     * subscriber receives, so the screen finishes. Accepting stores consent and starts the
     * permission and ad flow. The dialog is dismissed after either choice.
     */
    private void showPrivateDialog() {
        privateDialog = new PrivateDialog(mActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_cancel://不同意
                         SPUtil.getInstance(Constant.USER_INFO).clean(mActivity);
                         EventBus.getDefault().post(new LogoutEvent());
                        break;
                    case R.id.tv_sure://同意
                        // Writing the flag before AdStart means the next launch goes straight to
                        // the ad flow from onCreate.
                        SPUtil.getInstance().putBoolean(mActivity, "private", true);
                        AdStart();
                        break;
                }
                privateDialog.dismiss();
            }

        });
        privateDialog.show();


    }

    /**
     * Runs on the main thread because it calls finish().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutEvent(LogoutEvent event) {
        finish();
    }

    /**
     * Both buttons act the same way, and shouldShowRequest picks the action. Example: after a
     * permanent denial it is false, so either button opens the app's settings page and closes this
     * screen.
     */
    private void permissionDialog() {
        dialog = new ConfirmDialog(mActivity, "权限被拒绝，请在设置里面开启[读写手机存储]权限，若无相应权限会影响使用", "授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_cancel:
                        if (shouldShowRequest) {
                            getPermissions();
                        } else {
                            JumpPermissionManagement.GoToSetting(mActivity);
                            finish();
                        }
                        break;
                    case R.id.btn_commit:
                        if (shouldShowRequest) {
                            getPermissions();
                        } else {
                            JumpPermissionManagement.GoToSetting(mActivity);
                            finish();
                        }
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The countdown bar runs from 100 down to 0 over 5000 ms. "progress" is the property
     * ObjectAnimator drives through ProgressBar.setProgress.
     */
    public static final int MAX_PROGRESS = 100;
    public static final long MS_IN_FUTURE = 5000;
    public static final String PROGRESS_PROPERTY = "progress";

    private ObjectAnimator objectAnimatorTop;
    /**
     * Becomes true on the first call to toMainActivity, so later callbacks cannot start
     * IndexActivity a second time.
     */
    private boolean isIn;

    /**
     * Shows the countdown frame, fills the bar, then animates progress linearly to 0. Example:
     * 2500 ms into the 5000 ms run the bar shows 50. Started from onADLoaded.
     */
    private void initTopProgressBar() {
        flCountDown.setVisibility(View.VISIBLE);
        pbCountDown.setMax(MAX_PROGRESS);
        pbCountDown.setProgress(MAX_PROGRESS);
        objectAnimatorTop = ObjectAnimator.ofInt(pbCountDown, PROGRESS_PROPERTY, 0).setDuration(MS_IN_FUTURE);
        objectAnimatorTop.setInterpolator(new LinearInterpolator());
        objectAnimatorTop.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
            }
        });
        objectAnimatorTop.start();
    }

    /**
     * Idempotent exit. The first call starts IndexActivity and finishes this screen; every later
     * call returns at the guard.
     */
    private void toMainActivity() {
        if (isIn) {
            return;
        }
        startActivity(new Intent(this, IndexActivity.class));
        // Has to follow startActivity directly so the zoom animations apply to this transition.
        overridePendingTransition(R.anim.screen_zoom_in, R.anim.screen_zoom_out);
        finish();
        isIn = true;
    }


    /**
     * 拉取开屏广告。
     *
     * @param activity      展示广告的activity
     * @param adContainer   展示广告的大容器
     * @param skipContainer 自定义的跳过按钮
     * @param posId         广告位ID
     * @param adListener    广告状态监听器
     * @param fetchDelay    拉取广告的超时时长（未使用，固定传0）
     */
    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer, String posId, SplashADListener adListener, int fetchDelay) {
        // flCountDown is passed as the skip container, so the SDK treats the countdown frame as
        // its skip control. fetchAndShowIn both loads the ad and renders it into adContainer.
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, 0);
        splashAD.fetchAndShowIn(adContainer);
    }

    private SplashAD splashAD;
    /**
     * When false, onADPresent hides the countdown frame with alpha 0 and onViewClicked ignores
     * taps on it.
     */
    private boolean canClose = true;//是否可以立即关闭广告

    /**
     * The SplashAD ad has ended (skipped or time up), so move on.
     */
    @Override
    public void onADDismissed() {
        toMainActivity();
    }

    /**
     * No ad could be served; log the error and continue so the user is not left on this screen.
     */
    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e(adError);
        toMainActivity();
    }

    /**
     * Marks the ad as shown so the fallback in getPermissions does not cut it short.
     */
    @Override
    public void onADPresent() {
        showAd = true;
        if (!canClose) {
            flCountDown.setAlpha(0);
        }
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long l) {
    }

    @Override
    public void onADExposure() {
    }

    /**
     * The ad has loaded, so start the visible 5-second countdown bar.
     */
    @Override
    public void onADLoaded(long l) {
        flCountDown.setVisibility(View.VISIBLE);
        initTopProgressBar();
    }

    /**
     * Sends a GET to BASE_URL with type=Config and the installed version code. On success it
     * stores the Config in the application and caches it, plus the QQ group, QQ number and upload
     * flag, in preferences. ad_login then chooses the path: above 0, RandomUtil.showAdType picks
     * the SDK (1 means SplashAD, any other value means TTAdNative); 0 or less waits 1.5 s and then
     * leaves. A request error goes straight to the main screen.
     */
    private void getConfig() {
        int versionCode = AppUpdateUtils.getVersionCode(mActivity);
        GetRequest<BaseResponse<Config>> request = OkGo.<BaseResponse<Config>>get(Constant.BASE_URL)
                .params("type", "Config")
                .params("vcode", versionCode);

        request.execute(new JsonCallback<BaseResponse<Config>>() {
            @Override
            public void onSuccess(Response<BaseResponse<Config>> response) {
                LogUtils.e(response.body().data);
                Config oConfig = response.body().data;
                BaseApp.getApplication().setConfig(oConfig);
                SPUtil.getInstance().putString(mActivity, Constant.CONFIG, GsonUtils.object2JsonStr(response.body().data));
                SPUtil.getInstance().putString(mActivity, Constant.QGROUP, response.body().data.getConfig().getQq_qun());
                SPUtil.getInstance().putString(mActivity, Constant.QQ, response.body().data.getConfig().getQq_num());
                SPUtil.getInstance().putInt(mActivity, Constant.OPEN_UPLOAD, response.body().data.getConfig().getIb_upload());

                // ad_login above zero enables ads, and the same value is passed to RandomUtil to
                // choose the SDK.
                if (oConfig.getConfig().getAd_login() > 0) {

                    int showAdType = RandomUtil.showAdType(oConfig.getConfig().getAd_login());

                    if (showAdType == 1) {
                        fetchSplashAD(mActivity, llAd, flCountDown, AdPara.QQ_KAI, TransitionActivity.this, 5000);
                    } else {
                        loadSplashAd();
                    }

                } else {
                    // With ads disabled, the transition screen stays up for 1500 ms before opening
                    // the main screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toMainActivity();
                        }
                    }, 1500);
                }

            }

            @Override
            public void onError(Response<BaseResponse<Config>> response) {
                // super.onError keeps JsonCallback's own error handling; the call after it makes
                // sure startup carries on.
                super.onError(response);
                toMainActivity();
            }
        });
    }


    /**
     * Builds an AdSlot for the CS_KAI code with deep links allowed and a requested image size of
     * 1080x1920. The express branch also sets a template size from the screen width in dp and
     * UIUtils.getHeight. Loading is bounded by AD_TIME_OUT, and both onError and onTimeout go to
     * the main screen.
     */
    private void loadSplashAd() {
        AdSlot adslot;

        if (mIsExpress) {
            float expressViewWidth = UIUtils.getScreenWidthDp(this);
            float expressViewHeight = UIUtils.getHeight(this);
            adslot = new AdSlot.Builder()
                    .setCodeId(AdPara.CS_KAI)
                    .setSupportDeepLink(true)
                    //模板广告需要设置期望个性化模板广告的大小,单位dp
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            adslot = new AdSlot.Builder()
                    .setCodeId(AdPara.CS_KAI)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)//设置期望拉去图片的大小
                    .build();
        }


        mTTAdNative.loadSplashAd(adslot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, String.valueOf(message));
                toMainActivity();
            }

            @MainThread
            @Override
            public void onTimeout() {
                toMainActivity();
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Flagged as soon as the SDK returns, so the 15-second fallback stays quiet from
                // here on.
                showAd = true;
                Log.d(TAG, "开屏广告请求成功");
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();

                //把SplashView 添加到ViewGroup中
                if (view != null && llAd != null && !TransitionActivity.this.isFinishing()) {
                    // Clears the container first so only one splash view occupies it.
                    llAd.removeAllViews();
                    llAd.addView(view);
                } else {
                    toMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    // Skip and timeout both end the splash, and both hand off to toMainActivity.
                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        toMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        toMainActivity();
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Flips to true on the first onDownloadActive; the other download
                        // callbacks do nothing.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }
        }, AD_TIME_OUT);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the EventBus registration made in onCreate so the bus no longer refers to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A tap on the countdown frame leaves only when canClose is true; a tap on close_view does
     * nothing. The binding class routes both clicks here.
     */
    @OnClick({R.id.fl_count_down, R.id.close_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_count_down:
                if (view.getId() == R.id.fl_count_down && canClose) {
                    toMainActivity();
                }
                break;
            case R.id.close_view:
                break;
        }
    }

}
