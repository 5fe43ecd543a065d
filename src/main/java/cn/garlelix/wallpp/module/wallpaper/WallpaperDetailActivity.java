/*
 * Shows a swipeable pager of wallpapers taken from the application-wide image list, and lets the
 * user download the current image, set it as the lock or home wallpaper, or share it. Every action
 * works on the image at mposition, which the pager listener keeps in step with the selected page.
 * Download and wallpaper actions pass through the same ad gate: depending on the remote config, a
 * dialog first offers a reward video, and closing that video resumes the action saved in
 * downloadAction. downLoad saves the bitmap and records it with greenDAO, and setMainBg fetches it
 * again to apply it through WallpaperManager. EventBus events close the screen or toggle the
 * toolbar.
 */
package cn.garlelix.wallpp.module.wallpaper;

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
import cn.garlelix.wallpp.dialog.DownloadDialog;
import cn.garlelix.wallpp.event.CloseWallpaperDetailEvent;
import cn.garlelix.wallpp.event.ImageClickEvent;
import cn.garlelix.wallpp.event.SelectTabEvent;
import cn.garlelix.wallpp.greendao.DownloadRecord;
import cn.garlelix.wallpp.greendao.DownloadRecordDao;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.me.LoginActivity;
import cn.garlelix.wallpp.module.wallpaper.adapter.WallpaperDetailAdapter;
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
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallpaperDetailActivity extends AppCompatActivity {

    @BindView(R.id.tv_set_wallpaper)
    TextView tvSetWallPager;
    @BindView(R.id.pager)
    ViewPage pager;
    @BindView(R.id.ll_tools)
    LinearLayout llTools;
    @BindView(R.id.rl_tools)
    RelativeLayout rlTools;
    /**
     * Replaced in onCreate by the list held by BaseApp, so the pager and every action index the
     * same list that the opening screen filled.
     */
    private List<Image> wallpapers = new ArrayList<>();
    private WallpaperDetailAdapter mAdapter;
    /**
     * Index of the page on screen; every download, share and wallpaper action reads
     * wallpapers.get(mposition), so it must stay a valid index into wallpapers.
     */
    private int mposition = 0;
    /**
     * Reset to false on each page change, before the love check for the new page runs.
     */
    boolean isLove = false;
    /**
     * mShareDialog is assigned in share() and dismissed by each button inside it.
     */
    private BaseBottomDialog mSetupDialog,mShareDialog;
    private Activity mActivity;
    /**
     * Share parameters, rebuilt for the current page by initShare() each time the share sheet
     * opens.
     */
    private Platform.ShareParams sp;
    /**
     * Loading dialog shown while a share is in progress; onPause dismisses it.
     */
    private LoadDialog dialog;
    /**
     * Reused for the ad-unlock prompt and the download-finished notice; each click listener
     * dismisses whatever dialog this field holds when it is clicked.
     */
    private DownloadDialog downloadDialog;
    private TTAdNative mTTAdNative;
    private DownloadRecordDao downloadRecordDao;
    private final String APP_AUTHORITY = "cn.garlelix.wallpp.provider";
    /**
     * Remembers the pending action across the reward video, because getTTVideoAd's onAdClose calls
     * downLoad(downloadAction) with no other context.
     */
    private int downloadAction = 0;//0下载 1设锁屏 2设主屏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the close and image-click subscribers
        // only fire while this activity exists.
        EventBus.getDefault().register(this);
        mActivity = this;
        sp = new Platform.ShareParams();
        ImmersionBar.with(this)
                .transparentStatusBar()  //透明状态栏
                .statusBarDarkFont(true)   //状态栏深色字体
                .autoDarkModeEnable(true) //自动状态栏字体变色
                .init();

        // Created once and shown again by each share button.
        dialog = new LoadDialog(mActivity, true, "分享中...");
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        wallpapers = BaseApp.getApplication().getImages();
        // Page to open on, passed by the caller under "position"; it defaults to the first image.
        mposition = getIntent().getIntExtra("position", 0);
        // Runs for the initial page before the listener exists; later pages are checked in
        // onPageSelected.
        checkLove();

        mAdapter = new WallpaperDetailAdapter(getSupportFragmentManager(), wallpapers);
        pager.setAdapter(mAdapter);
        // Keeps one page on each side of the current one alive, so neighbouring images are ready
        // when the user swipes.
        pager.setOffscreenPageLimit(1);
        pager.setOnPageChangeListener(new android.support.v4.view.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Store the index first, because the love check and all later actions read
                // mposition.
                mposition = position;
                isLove = false;
                // A positive id picks checkLove, and an id of zero or below picks checkLove2; the
                // collect click makes the same split between love and love2.
                if (wallpapers.get(position).getId() > 0) {
                    checkLove();
                } else {
                    checkLove2();
                }
                // Swiping always brings the toolbar back, even if an image tap had hidden it.
                rlTools.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called after the listener is attached, so for a non-zero start position onPageSelected
        // also runs and updates the state for that page.
        pager.setCurrentItem(mposition);

        // The DAO is only read on clicks and in download callbacks, so it is fetched after the
        // view setup.
        downloadRecordDao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();
        SPUtil.getInstance().getBoolean(mActivity, "installWeixin");
    }

    /**
     * Builds a one-second rotation wobble; with shakeFactor 2 the view swings between -6 and +6
     * degrees at each tenth of the run, that is every 100 ms, and returns to 0 at the end.
     */
    public static ObjectAnimator tada(View view, float shakeFactor) {

        // Keyframe fractions run from 0 to 1 across the duration; the first and last are 0 so the
        // view ends upright.
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f, -3f* shakeFactor),
                Keyframe.ofFloat(.2f, -3f* shakeFactor),
                Keyframe.ofFloat(.3f, 3f* shakeFactor),
                Keyframe.ofFloat(.4f, -3f* shakeFactor),
                Keyframe.ofFloat(.5f, 3f* shakeFactor),
                Keyframe.ofFloat(.6f, -3f* shakeFactor),
                Keyframe.ofFloat(.7f, 3f* shakeFactor),
                Keyframe.ofFloat(.8f, -3f* shakeFactor),
                Keyframe.ofFloat(.9f, 3f* shakeFactor),
                Keyframe.ofFloat(1f, 0)
        );

        // The animator is returned unstarted; the caller must call start().
        return ObjectAnimator.ofPropertyValuesHolder(view, pvhRotation).setDuration(1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeEvent(CloseWallpaperDetailEvent event) {
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageClickEvent(ImageClickEvent event) {
        // Each image tap flips the toolbar between visible and gone.
        if (rlTools.getVisibility() == View.VISIBLE) {
            rlTools.setVisibility(View.GONE);
        } else {
            rlTools.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer keeps a reference to this
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the ids in this annotation are bound to the method; the other cases in the switch run
     * only if it is called with one of those views.
     */
    @OnClick({R.id.iv_set_wallpaper, R.id.iv_download, R.id.iv_back, R.id.iv_share, R.id.iv_set_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.iv_download:
                DownHandel();
                break;
            case R.id.ll_collect:
                // checkLogin starts the login screen when no user id is stored, and the click then
                // stops here.
                if (checkLogin()) {
                    return;
                }
                if (wallpapers.get(mposition).getId() > 0) {
                    love();
                } else {
                    love2();
                }
                break;
            case R.id.ll_customization:
                // The image URL is encoded so that its own '?' and '&' stay inside the image
                // parameter of the mini program path.
                String encode = URLEncoder.encode(wallpapers.get(mposition).getImageurl());
                IWXAPI api = WXAPIFactory.createWXAPI(mActivity, Constant.WEIXIN_APP_ID);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = Constant.WEIXIN_ORIGINAL_ID;
                //小程序路径
                req.path = "pages/index/index?action=customized&image=" + encode + "&t=" + System.currentTimeMillis();
                //可选打开 开发版，体验版和正式版
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                // Opens the mini program through the WeChat SDK, using the app id and original id
                // from Constant.
                api.sendReq(req);
                LogUtils.e("pages/index/index?action=customized&image=" + encode + "&t=" + System.currentTimeMillis());
                break;
            case R.id.iv_set_lock:
            case R.id.iv_set_wallpaper:
                // Not downloaded yet: download first, then apply. Already recorded: go straight to
                // handelSetWallpaper, which fetches the image again.
                if (!checkIsAreadyDownLoad()) {
                    // Without a saved copy, the click does nothing unless one of RomUtil's two ROM
                    // checks passes.
                    if (!RomUtil.isHuaweiRom() && !RomUtil.isMiuiRom()) {
                        return;
                    }
                    // 1 means lock screen and 2 means home screen, matching the type values that
                    // setMainBg expects.
                    downloadAction = 1;
                    if (view.getId() == R.id.iv_set_wallpaper) downloadAction = 2;
                    // Ad gate: Ad_csj 1 always shows the unlock prompt, and 2 shows it only while
                    // BaseApp's canShowAd flag is set; any other value downloads at once.
                    if (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 1 || (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 2 && BaseApp.getApplication().isCanShowAd())){
                        downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_un_lock, "壁纸需要观看视频才能下载哦～", "立即解锁", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clearing the app-wide flag means that, with Ad_csj 2, the next
                                // gated action skips the prompt for as long as the flag stays
                                // false.
                                BaseApp.getApplication().setCanShowAd(false);
                                downloadDialog.dismiss();
                                getTTVideoAd();
                            }
                        });
                        downloadDialog.show();
                    } else {
                        downLoad(downloadAction);
                    }
                } else {
                    // Maps the tapped icon to a setMainBg type: 2 for home, 1 for lock.
                    if (view.getId() == R.id.iv_set_wallpaper) {
                        handelSetWallpaper(2);
                    } else if (view.getId() == R.id.iv_set_lock) {
                        handelSetWallpaper(1);
                    }
                }
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.ll_home:
                // Asks the index screen to select tab 0, then brings that screen forward.
                EventBus.getDefault().post(new SelectTabEvent(0));
                startActivity(new Intent(mActivity, IndexActivity.class));
        }
    }



    private void DownHandel() {
        // requestEach emits one Permission result for the single storage permission; downloading
        // starts only from the granted branch.
        new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {//允许权限，结果为：true
                            downloadAction = 0;
                            // The same ad gate as the wallpaper buttons, with downloadAction 0, so
                            // onAdClose after the video saves the image without setting it.
                            if (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 1 || (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 2 && BaseApp.getApplication().isCanShowAd())) {
                                downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_un_lock, "壁纸需要观看视频才能下载哦～", "立即解锁", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        downloadDialog.dismiss();
                                        BaseApp.getApplication().setCanShowAd(false);
                                        getTTVideoAd();
                                    }
                                });
                                downloadDialog.show();
                            } else {
                                downLoad(0);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {//只是拒绝权限，结果为：true
                            // A plain denial and a denial with "don't ask again" show the same
                            // snackbar; neither starts a download.
                            ToastUtil.snackbar(llTools ,"[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                        } else {//拒绝权限 不再提示，结果为：false
                            ToastUtil.snackbar(llTools, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                        }
                    }
                });
    }

    /**
     * Applies an image that is already recorded as downloaded; type 1 is the lock screen and 2 the
     * home screen.
     */
    private void handelSetWallpaper(int type) {
        // Uses the same Ad_csj gate as the download path, but the prompt's button calls setMainBg
        // directly and does not load a video.
        if (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 1 || (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 2 && BaseApp.getApplication().isCanShowAd())) {
            downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_un_lock, "壁纸需要观看视频才能下载哦～", "立即解锁", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears canShowAd, just as the other unlock buttons do, before applying the
                    // wallpaper.
                    BaseApp.getApplication().setCanShowAd(false);
                    downloadDialog.dismiss();
                    setMainBg(type);
                }
            });
            downloadDialog.show();
        } else {
            setMainBg(type);
        }
    }


    private void share() {
        // Must run before the sheet opens, because the button listeners share whatever sp holds at
        // click time.
        initShare();
        // Each platform button shows the loading dialog, shares sp through the ShareSDK platform
        // with platformActionListener attached, then closes the sheet.
        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                                weChat.setPlatformActionListener(platformActionListener);
                                weChat.share(sp);
                                mShareDialog.dismiss();
                            }
                        });

                        v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                Platform weChat = ShareSDK.getPlatform(WechatMoments.NAME);
                                weChat.setPlatformActionListener(platformActionListener);
                                weChat.share(sp);
                                mShareDialog.dismiss();
                            }
                        });

                        v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                                qq.setPlatformActionListener(platformActionListener);
                                qq.share(sp);
                                mShareDialog.dismiss();
                            }
                        });

                        v.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.show();
                                Platform qZone = ShareSDK.getPlatform(QZone.NAME);
                                qZone.setPlatformActionListener(platformActionListener);
                                qZone.share(sp);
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
                .setDimAmount(0.1f)            // Dialog window dim amount
                .setCancelOutside(false)     // clicking outside does not close the dialog
                .setTag("BottomDialog")     // setting the DialogFragment tag
                .show();
    }

    /**
     * Shared by all four platforms; each outcome only shows a snackbar, and the loading dialog is
     * left for onPause to dismiss.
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


    /**
     * Builds web-page share parameters for the current image: the thumbnail as the picture, the
     * title as both title and text, and one landing URL for every link field.
     */
    private void initShare() {
        // The image URL is appended to the query as it is, without URL encoding.
        String url = "http://www.share.example/image.html?path=" + wallpapers.get(mposition).getImageurl();
        sp = new Platform.ShareParams();

        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(wallpapers.get(mposition).getThumbimage());
        sp.setTitle(wallpapers.get(mposition).getTitle());  //分享标题
        sp.setTitleUrl(url);
        sp.setText(wallpapers.get(mposition).getTitle());   //分享文本

        sp.setUrl(url);
        sp.setSite(getResources().getString(R.string.app_name));
        sp.setSiteUrl(url);
    }


    /**
     * True when at least one type-1 record matches the current image URL; it checks only the
     * database, not whether the saved file still exists.
     */
    public boolean checkIsAreadyDownLoad() {
        // The same query as in downLoad: records of type 1 for the current page's image URL.
        List<DownloadRecord> mdownloadRecords = downloadRecordDao.queryBuilder().where(DownloadRecordDao.Properties
                .Imageurl.eq(wallpapers.get(mposition).getImageurl())).where(DownloadRecordDao.Properties.Type.eq(1)).list();
        return mdownloadRecords.size() > 0;
    }

    /**
     * type 0 only saves the image, while 1 and 2 save it and then set it as the lock or home
     * wallpaper through setMainBg.
     */
    public void downLoad(int type) {
        List<DownloadRecord> mdownloadRecords = downloadRecordDao.queryBuilder().where(DownloadRecordDao.Properties
                .Imageurl.eq(wallpapers.get(mposition).getImageurl())).where(DownloadRecordDao.Properties.Type.eq(1)).list();

        // Reuse an earlier download only if its file is still on disk; otherwise fall through and
        // fetch the image again.
        if (mdownloadRecords.size() > 0) {
            DownloadRecord download = mdownloadRecords.get(0);
            File file = new File(download.getLocalPath());
            LogUtils.e(download.getLocalPath());
            // Refreshes the gallery for the existing file and then, with no network call, either
            // applies it or reports success.
            if (file.exists()) {
                //更新图库
                SaveImgUtils.refreshPath(mActivity, download.getLocalPath());
                // Any type other than 1 or 2 counts as a plain download here.
                if (type == 1 || type == 2) {
                    setMainBg(type);
                } else {
                    ToastUtil.snackbar(llTools, "壁纸下载成功~");
                }
                return;
            }
        }

        // BitmapDialogCallback is given the activity, and the result is handled in onSuccess and
        // onError below.
        OkGo.<Bitmap>get(wallpapers.get(mposition).getImageurl()).execute(new BitmapDialogCallback(mActivity) {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                // saveImage returns the local path, or an empty string when saving failed; the
                // record fields are read from the page current when the response arrives.
                String localStr = SaveImgUtils.saveImage(mActivity, response.body(), "head",
                        wallpapers.get(mposition).getImageurl());
                if (!localStr.equals("")) {
                        DownloadRecord downloadRecord = new DownloadRecord();
                        // An existing record whose file was missing is updated in place, so its
                        // type and resource id stay the same; a new record gets type 1, which is
                        // the type both queries filter on.
                        if (mdownloadRecords.size() > 0) {
                            downloadRecord = mdownloadRecords.get(0);
                        } else {
                            downloadRecord.setType(1);
                            downloadRecord.setResourceId(wallpapers.get(mposition).getId());
                        }
                        downloadRecord.setUrl(wallpapers.get(mposition).getThumbimage());
                        downloadRecord.setLocalPath(localStr);
                        downloadRecord.setCreateTime(System.currentTimeMillis());
                        downloadRecord.setImageurl(wallpapers.get(mposition).getImageurl());
                        downloadRecord.setTitle(wallpapers.get(mposition).getTitle());
                        downloadRecord.setTag(wallpapers.get(mposition).getTag());
                        downloadRecord.setUid(wallpapers.get(mposition).getUid());
                        downloadRecord.setNick(wallpapers.get(mposition).getNick());
                        downloadRecord.setHeadimg(wallpapers.get(mposition).getHeadimg());
                        // insertOrReplace writes over the reused record by its key instead of
                        // adding a second row for the same URL.
                        downloadRecordDao.insertOrReplace(downloadRecord);
                    // After a successful save, types 1 and 2 go on to fetch and apply the
                    // wallpaper; type 0 reports the download.
                    if (type == 1 || type == 2) {
                        setMainBg(type);
                    } else {
                        // A positive Ad_csjbner shows the download-finished dialog; otherwise a
                        // snackbar is shown.
                        if (BaseApp.getApplication().getConfig().getConfig().getAd_csjbner() > 0) {
                            downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_download_finish, "壁纸已保存至手机相册", "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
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

            // The parent class's handling runs first, then the save-failed snackbar.
            @Override
            public void onError(Response<Bitmap> response) {
                super.onError(response);
                ToastUtil.snackbar(llTools, "图片保存失败");
            }
        });
    }

    /**
     * Fetches the current image again and applies it: 1 sets the lock screen, 2 the home screen,
     * and any other value sets both.
     */
    final void setMainBg(int type) {
        // Uses a plain BitmapCallback, with no progress dialog and no onError override, so a
        // failed fetch shows nothing here.
        OkGo.<Bitmap>get(wallpapers.get(mposition).getImageurl()).execute(new com.lzy.okgo.callback.BitmapCallback() {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                Bitmap bitmap = response.body();
                try {
                    WallpaperManager manager = WallpaperManager.getInstance(mActivity);
                    if (manager != null) {
                        // From API 24, setBitmap takes a target flag and returns an id; only a
                        // positive id shows the success snackbar.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            if (type == 1) {
                                // The null crop hint uses the whole bitmap, and true lets the
                                // system back up the wallpaper.
                                int wallpaperId = manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                LogUtils.e(wallpaperId);
                                if (wallpaperId > 0) ToastUtil.snackbar(llTools, "锁屏壁纸设置成功，快去看看吧~");
                            } else if (type == 2) {
                                int wallpaperId = manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                LogUtils.e(wallpaperId);
                                if (wallpaperId > 0) ToastUtil.snackbar(llTools, "主屏壁纸设置成功，快去看看吧~");
                            } else {
                                // The combined case sets the lock screen first and then the home
                                // screen; only the lock screen id decides whether the snackbar
                                // appears.
                                int wallpaperId = manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                manager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                LogUtils.e(wallpaperId);
                                if (wallpaperId > 0) ToastUtil.snackbar(llTools, "锁屏壁纸和主屏壁纸设置成功，快去看看吧~");
                            }
                        } else {
                            // Below API 24 there is no flag argument, so the lock screen goes
                            // through the reflective helper and the home screen through setBitmap.
                            if (type == 1) SetLockWallPaper(bitmap);
                            else if (type == 2) SetWallPaper(bitmap);
                            else {
                                SetLockWallPaper(bitmap);
                                SetWallPaper(bitmap);
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets the wallpaper with the one-argument setBitmap; on IOException the stack trace is
     * printed and no snackbar is shown.
     */
    public void SetWallPaper(Bitmap bit) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        try {
            wallpaperManager.setBitmap(bit);
            ToastUtil.snackbar(llTools, "主屏壁纸设置成功，快去看看吧~");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void SetLockWallPaper(Bitmap bit) {
        try {
            // The method is looked up by name at run time; if the WallpaperManager class does not
            // have it, the exception is caught below and no snackbar appears.
            WallpaperManager instance = WallpaperManager.getInstance(this);
            // ROM-specific hidden method for setting the lock screen wallpaper
            instance.getClass().getMethod("setBitmapToLockWallpaper", Bitmap.class).invoke(instance, bit);
            ToastUtil.snackbar(llTools, "锁屏壁纸设置成功，快去看看吧~");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, after starting LoginActivity, when the stored uid is "0"; callers stop their
     * action on true.
     */
    public boolean checkLogin() {
        if (this.getUid().equals("0")) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return true;
        }
        return false;
    }

    /**
     * Reads the uid from the USER_INFO preferences, giving "0" when none is stored, the value
     * checkLogin treats as logged out.
     */
    public String getUid() {
        return SPUtil.getInstance(Constant.USER_INFO).getString(this, Constant.UID, "0");
    }

    public void checkLove() {
    }

    public void checkLove2() {
    }


    public void love() {
    }

    public void love2() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the share loading dialog whenever the activity is paused, for example when a
        // share opens another app.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Loads and shows one portrait reward video; closing it resumes the action saved in
     * downloadAction.
     */
    private void getTTVideoAd() {
        // The slot asks for one ad under the AdPara.CS_Award code id with a 1080x1920 image size;
        // setOrientation(1) is marked in its comment as portrait.
        AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(AdPara.CS_Award)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(500,500)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("金币") //奖励的名称
                    .setRewardAmount(3)
                    .setUserID("user123")
                    .setOrientation(1) //竖屏
                    .setMediaExtra("media_extra")  //可选
                    .build();
            //请求广告，调用激励视频异步请求接口
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                // A load failure is only logged, so the pending download or wallpaper action does
                // not run.
                @Override
                public void onError(int i, String s) {
                    LogUtils.e(s);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // The listener must be set before showRewardVideoAd so that onAdClose is in
                    // place when the video ends.
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdClose() {
                            // Runs whenever the ad closes, whether or not onRewardVerify or
                            // onSkippedVideo fired, since those callbacks are empty.
                            downLoad(downloadAction);
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError() {

                        }

                        @Override
                        public void onRewardVerify(boolean b, int i, String s) {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    // Shows the video on this activity as soon as it has loaded, without waiting
                    // for onRewardVideoCached.
                    ttRewardVideoAd.showRewardVideoAd(mActivity);
                }

                @Override
                public void onRewardVideoCached() {
                }
            });
    }
}
