/*
 * Shows a swipeable pager of wallpapers from the application's shared image list and lets the user
 * save, share or apply the current one as home or lock screen wallpaper. Save and set taps may
 * pass through an unlock dialog and a reward video ad. The ad's close callback resumes by calling
 * downLoad with downloadAction, so that field must be set before the ad is requested. downLoad
 * writes a DownloadRecord per image URL, which checkIsAreadyDownLoad reads to pick the
 * set-wallpaper path. Toolbar toggling and closing arrive as EventBus events, registered in
 * onCreate and unregistered in onDestroy.
 */
package cn.garlelix.wallpp.module.wallpicture;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.BitmapDialogCallback;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.core.widget.LoadDialog;
import cn.garlelix.wallpp.IndexActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.AdPara;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.bean.Config;
import cn.garlelix.wallpp.dialog.DownloadDialog;
import cn.garlelix.wallpp.event.CloseWallpaperDetailEvent;
import cn.garlelix.wallpp.event.ImageClickEvent;
import cn.garlelix.wallpp.event.SelectTabEvent;
import cn.garlelix.wallpp.greendao.DownloadRecord;
import cn.garlelix.wallpp.greendao.DownloadRecordDao;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.me.LoginActivity;
import cn.garlelix.wallpp.module.wallpicture.adapter.WallPictureDetailAdapter;
import cn.garlelix.wallpp.util.SaveImgUtils;
import cn.garlelix.wallpp.util.TTAdManagerHolder;
import cn.garlelix.wallpp.util.wallpaperlib.util.RomUtil;
import cn.garlelix.wallpp.widget.ViewPage;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallPictureDetailActivity extends AppCompatActivity {
    @BindView(R.id.pager)
    ViewPage pager;
    @BindView(R.id.rl_tools)
    RelativeLayout rlTools;
    @BindView(R.id.tv_set_wallpaper)
    TextView tvSetWallPager;
    @BindView(R.id.ll_tools)
    LinearLayout llTools;

    private WallPictureDetailAdapter mAdapter;


    /**
     * Pages shown by the pager; replaced by the application's shared list when that is non-null,
     * otherwise it stays empty.
     */
    private List<Image> wallpapers;
    /**
     * Index of the page on screen; every save, share and set action reads the wallpaper at this
     * index, and onPageSelected keeps it in step with swipes.
     */
    private int mposition;
    private Activity mActivity;
    private BaseBottomDialog mShareDialog;
    private BaseBottomDialog mSetupDialog;
    /**
     * Share parameters, rebuilt by initShare for the current page each time the share sheet opens.
     */
    private Platform.ShareParams sp;
    private boolean isLove;


    /**
     * Loading dialog shown while a share is handed to a platform; the platform listener never
     * dismisses it, onPause does.
     */
    private LoadDialog dialog;

    private DownloadRecordDao downloadRecordDao;

    private final String APP_AUTHORITY = "cn.garlelix.wallpp.provider";

    private DownloadDialog downloadDialog;

    private TTAdNative mTTAdNative;

    /**
     * Pending action for the download flow: 0 saves only, 1 also sets the lock screen, 2 also sets
     * the home screen. It lives in a field because the reward ad's close callback has no other way
     * to know which tap started the flow.
     */
    private int downloadAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpapers = new ArrayList<>();
        mposition = 0;
        isLove = false;
        downloadAction = 0;
        setContentView(R.layout.activity_wallpicture_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mActivity = this;
        sp = new Platform.ShareParams();
        // Transparent status bar with dark icons so the wallpaper shows behind it.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).autoDarkModeEnable(true).init();
        dialog = new LoadDialog(mActivity, true, "分享中...");
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        // The list comes from the application object rather than from the intent; only the start
        // position travels in the intent.
        if (BaseApp.getApplication().getImages() != null) {
            wallpapers = BaseApp.getApplication().getImages();
        }

        // Defaults to page 0 when the caller passes no position; the pager moves there only after
        // the adapter and listener are attached.
        mposition = getIntent().getIntExtra("position", 0);
        checkLove();
        mAdapter = new WallPictureDetailAdapter(getSupportFragmentManager(), wallpapers);
        pager.setAdapter(mAdapter);
        // Keeps one neighbour page on each side alive.
        pager.setOffscreenPageLimit(1);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mposition = position;
                isLove = false;
                // Positive ids and other ids take separate favourite-check paths; the toolbar is
                // re-shown so a page hidden by an image tap does not stay hidden after a swipe.
                if (wallpapers.get(position).getId() > 0) {
                    checkLove();
                } else {
                    checkLove2();
                }
                rlTools.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pager.setCurrentItem(mposition);
        downloadRecordDao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();

        SPUtil.getInstance().getBoolean(mActivity, "installWeixin");
    }

    /**
     * Builds a one-second shake on rotation in degrees, swinging between -3 and +3 times
     * shakeFactor over eleven keyframes and ending at zero; e.g. shakeFactor 2 rocks the view
     * between -6 and 6 degrees. The caller must start the returned animator.
     */
    public static ObjectAnimator tada(View view, float shakeFactor) {
        return ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofKeyframe(
                        View.ROTATION,
                        Keyframe.ofFloat(0.0f, 0f),
                        Keyframe.ofFloat(.1f, -3.0f * shakeFactor),
                        Keyframe.ofFloat(.2f, -3.0f * shakeFactor),
                        Keyframe.ofFloat(.3f, 3.0f * shakeFactor),
                        Keyframe.ofFloat(.4f, -3.0f * shakeFactor),
                        Keyframe.ofFloat(.5f, 3.0f * shakeFactor),
                        Keyframe.ofFloat(.6f, -3.0f * shakeFactor),
                        Keyframe.ofFloat(.7f, 3.0f * shakeFactor),
                        Keyframe.ofFloat(.8f, -3.0f * shakeFactor),
                        Keyframe.ofFloat(.9f, 3.0f * shakeFactor),
                        Keyframe.ofFloat(1.0f, 0.0f)
                )
        ).setDuration(1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseWallpaperDetailEvent closeWallpaperDetailEvent) {
        finish();
    }

    /**
     * Runs when an image in a page is tapped and toggles the toolbar so the wallpaper can be
     * viewed without controls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageClickEvent(ImageClickEvent imageClickEvent) {
        if (rlTools.getVisibility() == View.VISIBLE) {
            rlTools.setVisibility(View.GONE);
        } else {
            rlTools.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_set_wallpaper, R.id.iv_download, R.id.iv_share, R.id.iv_set_lock})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_home:
                EventBus.getDefault().post(new SelectTabEvent(0));
                startActivity(new Intent(mActivity, IndexActivity.class));
                break;
            case R.id.ll_customization:
                // The image URL is URL-encoded because it becomes a query value inside the
                // mini-program path; the appended timestamp makes each launch path distinct.
                String imageUrl = URLEncoder.encode(wallpapers.get(mposition).getImageurl());
                String appId = Constant.WEIXIN_APP_ID; // 填应用AppId
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = Constant.WEIXIN_ORIGINAL_ID;// 填小程序原始id
                req.path = "pages/index/index?action=customized&image=" + imageUrl + "&t=" + System.currentTimeMillis();
                //拉起小程序页面的可带参路径
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版
                api.sendReq(req);

                LogUtils.e("pages/index/index?action=customized&image=" + imageUrl + "&t=" + System.currentTimeMillis());
                break;
            case R.id.ll_collect:
                // checkLogin opens the login screen and returns true when no user id is stored, so
                // the favourite action is dropped for a logged-out user.
                if (checkLogin()) {
                    return;
                } else {
                    if (wallpapers.get(mposition).getId() > 0) {

                        love();
                    } else {

                        love2();

                    }
                }
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_set_lock:
            case R.id.iv_set_wallpaper:
                // Images already recorded as downloaded go straight to handelSetWallpaper, with 2
                // for the home screen and 1 for the lock screen, matching setMainBg's types.
                if (checkIsAreadyDownLoad()) {
                    if (view.getId() == R.id.iv_set_wallpaper) {
                        handelSetWallpaper(2);
                    } else if (view.getId() == R.id.iv_set_lock) {
                        handelSetWallpaper(1);
                    }
                } else {
                    // Images not yet downloaded are handled only on Huawei or MIUI ROMs; on any
                    // other ROM this tap does nothing.
                    if (RomUtil.isHuaweiRom() || RomUtil.isMiuiRom()) {

                        // 1 = lock screen, 2 = home screen
                        downloadAction = 1;
                        if (view.getId() == R.id.iv_set_wallpaper) {
                            downloadAction = 2;
                        }

                        // Ad gate: config value 1 always asks for a reward video, value 2 asks
                        // only while the play count is 0, and any other value downloads at once.
                        // Since downLoad increments the count, with value 2 the first tap shows
                        // the dialog and later taps call downLoad directly.
                        if (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 1 || (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 2 && BaseApp.getApplication().getPlayCount() == 0)) {
                            downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_un_lock, "观看视频后就可以免费下载了哦～", "立即解锁", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    downloadDialog.dismiss();

                                    // The download itself runs later from the ad's close callback,
                                    // using the downloadAction set above.
                                    getTTVideoAd();
                                }
                            });
                            downloadDialog.show();
                        } else {
                            downLoad(downloadAction);
                        }

                    }


                }

                break;
            case R.id.iv_download:
                DownHandel();
                break;
            default:
                break;
        }
    }

    /**
     * Saving needs write-storage permission; requestEach reports this single permission's result
     * to the consumer.
     */
    private void DownHandel() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // Reset to 0 so a later ad close performs a plain save rather than a wallpaper
                    // change left over from an earlier set tap.
                    downloadAction = 0;

                    if (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 1 || (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 2 && BaseApp.getApplication().getPlayCount() == 0)) {
                        downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_un_lock, "观看视频后就可以免费下载了哦～", "立即解锁", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                downloadDialog.dismiss();
                                getTTVideoAd();
                            }
                        });
                        downloadDialog.show();
                    } else {
                        downLoad(0);
                    }

                } else if (permission.shouldShowRequestPermissionRationale) {
                    // The rationale flag only separates a plain denial from a permanent one; both
                    // branches show the same message.
                    ToastUtil.snackbar(llTools, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");

                } else {
                    ToastUtil.snackbar(llTools, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");

                }
            }
        });
    }

    /**
     * Reached only for images already on disk, so no ad is requested here: the gate only decides
     * whether the unlock dialog appears first, and its button applies the wallpaper directly.
     */
    private void handelSetWallpaper(final int type) {
        if (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 1 || (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 2 && BaseApp.getApplication().getPlayCount() == 0)) {
            downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_un_lock, "观看视频后就可以免费下载了哦～", "立即解锁", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloadDialog.dismiss();
                    setMainBg(type);
                }
            });
            downloadDialog.show();
        } else {
            setMainBg(type);
        }
    }

    /**
     * Each platform row shows the loading dialog, shares sp through that platform and closes the
     * sheet; the outcome arrives in platformActionListener. Tapping outside does not close the
     * sheet, only the cancel row does.
     */
    private void share() {
        initShare();
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                                wechat.setPlatformActionListener(platformActionListener);
                                // 执行分享
                                wechat.share(sp);

                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                                wechat.setPlatformActionListener(platformActionListener);
                                // 执行分享
                                wechat.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                qq.setPlatformActionListener(platformActionListener);
                                // 执行分享
                                qq.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.show();
                                Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                                qZone.setPlatformActionListener(platformActionListener);
                                // 执行分享
                                qZone.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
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

    /**
     * The page link carries the image URL as its path parameter and the thumbnail becomes the
     * share image. Title, title link and text come from the server config, so that config must
     * already be loaded.
     */
    private void initShare() {

        String shareUrl = "http://www.wallshare.example/image.html";
        shareUrl += "?path=" + wallpapers.get(mposition).getImageurl();
        sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(wallpapers.get(mposition).getThumbimage());
        sp.setUrl(shareUrl);
        sp.setSite(getResources().getString(R.string.app_name));
        sp.setSiteUrl(shareUrl);
        Config config = BaseApp.getApplication().getConfig();
        sp.setTitle(config.getConfig().getShare_title());
        sp.setTitleUrl(config.getConfig().getShare_url());
        sp.setText(config.getConfig().getShare_content());

    }

    /**
     * The size check covers an empty list or an out-of-range position; e.g. 0 images with position
     * 0 returns false instead of throwing. A match needs a type 1 record with the same image URL,
     * and the local file is not checked here.
     */
    public boolean checkIsAreadyDownLoad() {
        if (wallpapers.size() > mposition) {
            List<DownloadRecord> downloadRecords = downloadRecordDao.queryBuilder()
                    .where(DownloadRecordDao.Properties.Imageurl.eq(wallpapers.get(mposition).getImageurl()))
                    .where(DownloadRecordDao.Properties.Type.eq(1)).list();
            if (downloadRecords.size() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * type 0 only saves; 1 or 2 also applies the wallpaper through setMainBg. The play count is
     * raised before anything else, which is what switches off the ad gate for config value 2.
     */
    public void downLoad(final int type) {
        BaseApp.getApplication().addPlayCount();

        final List<DownloadRecord> downloadRecords = downloadRecordDao.queryBuilder()
                .where(DownloadRecordDao.Properties.Imageurl.eq(wallpapers.get(mposition).getImageurl()))
                .where(DownloadRecordDao.Properties.Type.eq(1)).list();
        // When a record exists and its file is still on disk, the path is refreshed through
        // SaveImgUtils and no network request is made.
        if (downloadRecords.size() > 0) {
            DownloadRecord downloadRecord = downloadRecords.get(0);
            File file = new File(downloadRecord.getLocalPath());
            LogUtils.e(downloadRecord.getLocalPath());
            if (file.exists()) {
                SaveImgUtils.refreshPath(mActivity, downloadRecord.getLocalPath());
                if (type == 1 || type == 2) {
                    setMainBg(type);
                } else {
                    ToastUtil.snackbar(llTools, "壁纸下载成功~");
                }

                return;
            }
        }
        // Reached when there is no record or its file is gone; downloadRecords is captured so the
        // callback can update the existing row instead of adding a second one.
        OkGo.<Bitmap>get(wallpapers.get(mposition).getImageurl()).execute(new BitmapDialogCallback(mActivity) {
            @Override
            public void onSuccess(Response<Bitmap> response) {

                String localPath = SaveImgUtils.saveImage(mActivity, response.body(), "head", wallpapers.get(mposition).getImageurl());
                // An empty path from saveImage is taken as a failed save.
                if (!localPath.equals("")) {
                    DownloadRecord downloadRecord = new DownloadRecord();
                    // Reusing the old record keeps its type and resource id, and insertOrReplace
                    // then overwrites that row with the new path and metadata.
                    if (downloadRecords.size() > 0) {
                        downloadRecord = downloadRecords.get(0);
                    } else {
                        downloadRecord.setType(1);
                        downloadRecord.setResourceId(wallpapers.get(mposition).getId());
                    }

                    downloadRecord.setUrl(wallpapers.get(mposition).getThumbimage());
                    downloadRecord.setLocalPath(localPath);
                    downloadRecord.setCreateTime(System.currentTimeMillis());
                    downloadRecord.setImageurl(wallpapers.get(mposition).getImageurl());
                    downloadRecord.setTitle(wallpapers.get(mposition).getTitle());
                    downloadRecord.setTag(wallpapers.get(mposition).getTag());
                    downloadRecord.setUid(wallpapers.get(mposition).getUid());
                    downloadRecord.setNick(wallpapers.get(mposition).getNick());
                    downloadRecord.setHeadimg(wallpapers.get(mposition).getHeadimg());
                    downloadRecordDao.insertOrReplace(downloadRecord);
                    if (type == 1 || type == 2) {
                        setMainBg(type);
                    } else {

                        // A positive banner setting shows a confirmation dialog; otherwise only a
                        // snackbar appears.
                        if (BaseApp.getApplication().getConfig().getConfig().getAd_csjbner() > 0) {
                            downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_download_finish, "壁纸已保存至手机相册", "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    downloadDialog.dismiss();

                                }
                            });

                            downloadDialog.show();
                        } else {
                            ToastUtil.snackbar(llTools, "壁纸下载成功~");
                        }

                    }

                } else {
                    ToastUtil.snackbar(llTools, "图片保存失败");

                }
            }

            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
                ToastUtil.snackbar(llTools, "图片保存失败");

            }
        });

    }

    /**
     * Fetches the bitmap again by URL even when a local copy exists. type 1 sets the lock screen,
     * 2 the home screen, and any other value both.
     */
    private void setMainBg(final int type) {
        OkGo.<Bitmap>get(wallpapers.get(mposition).getImageurl()).execute(new BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                Bitmap bitmap = response.body();

                try {
                    WallpaperManager wpm = WallpaperManager.getInstance(mActivity);
                    if (wpm != null) {
                        // API 24 added setBitmap with a target flag; its returned id counts as
                        // success only when positive, so a 0 result shows no message.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (type == 1) {
                                int wallpaperId = wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                LogUtils.e(wallpaperId);
                                if (wallpaperId > 0) {
                                    ToastUtil.snackbar(llTools, "锁屏壁纸设置成功，快去看看吧~");
                                }
                            } else if (type == 2) {
                                int wallpaperId = wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                LogUtils.e(wallpaperId);
                                if (wallpaperId > 0) {
                                    ToastUtil.snackbar(llTools, "主屏壁纸设置成功，快去看看吧~");
                                }
                            } else {
                                // Both screens are set, but success is judged by the lock-screen
                                // id alone.
                                int wallpaperId = wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                wpm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                LogUtils.e(wallpaperId);
                                if (wallpaperId > 0) {
                                    ToastUtil.snackbar(llTools, "锁屏壁纸和主屏壁纸设置成功，快去看看吧~");
                                }
                            }

                        } else {
                            // Below API 24 there is no lock-screen flag, so the lock screen goes
                            // through SetLockWallPaper's reflective call.
                            if (type == 1) {
                                SetLockWallPaper(bitmap);
                            } else if (type == 2) {
                                SetWallPaper(bitmap);
                            } else {
                                SetLockWallPaper(bitmap);
                                SetWallPaper(bitmap);
                            }

                        }
                    }
                } catch (IOException e) {
                    // A failed setBitmap is only logged; the user sees no message.
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Uses the flagless setBitmap, which targets the home screen; errors are only logged.
     */
    public void SetWallPaper(final Bitmap bp) {
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        try {
            wallpaperManager.setBitmap(bp);
            ToastUtil.snackbar(llTools, "主屏壁纸设置成功，快去看看吧~");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Lock screen wallpaper via a vendor method looked up by reflection (pre-API 24)
    private void SetLockWallPaper(final Bitmap bp) {
        try {
            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
            // getMethod throws NoSuchMethodException when this ROM's WallpaperManager lacks the
            // method; catching Throwable swallows that and any failure inside the invoked method,
            // so no message is shown.
            Method lockMethod = wallpaperManager.getClass().getMethod("setBitmapToLockWallpaper", Bitmap.class);
            lockMethod.invoke(wallpaperManager, bp);
            ToastUtil.snackbar(llTools, "锁屏壁纸设置成功，快去看看吧~");

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A stored uid of "0", which is also the default when none is saved, counts as logged out.
     */
    public boolean checkLogin() {
        if (getUid().equals("0")) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivity(intent);
            return true;
        }
        return false;
    }

    public void checkLove() {
    }

    public void checkLove2() {
    }

    public void love() {
    }

    public void love2() {
    }

    public String getUid() {
        // Reads the uid from the user-info preferences, returning "0" when none is saved.
        return SPUtil.getInstance(Constant.USER_INFO).getString(this, Constant.UID, "0");
    }

    /**
     * Shared by all four platform buttons; each callback only shows a snackbar and leaves the
     * loading dialog to onPause.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.snackbar(llTools, "分享成功，么么哒~");


        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.snackbar(llTools, "分享失败");

        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.snackbar(llTools, "取消分享");

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // The share listener never dismisses the loading dialog, so this is where it is closed
        // once the activity loses the foreground.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void getTTVideoAd() {
        // Requests one portrait reward video using the code id from AdPara; the reward name,
        // amount and user id are passed through to the ad SDK.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPara.CS_Award)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(500, 500) //期望视频的播放宽高
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(1)//设置期望视频播放的方向为竖屏
                .setMediaExtra("media_extra") //设置媒体额外信息，透传字段
                .build();

        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int i, String s) {
                // A load failure is only logged, so the pending download never starts and the user
                // sees nothing.
                LogUtils.e(s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                        // Closing the ad resumes the pending action whether the video was
                        // finished, skipped or had its reward verified.
                        downLoad(downloadAction);

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // The ad is shown as soon as it loads, with no separate caching step.
                ad.showRewardVideoAd(mActivity);

            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {


            }
        });
    }

}
