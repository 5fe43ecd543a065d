/*
 * Shows the avatar list held by BaseApp in a swipeable pager and acts on whichever page mposition
 * points to. The page listener keeps mposition current and resets the favourite icon; download,
 * share and favourite all read heads.get(mposition). Download goes through a storage permission
 * request and, depending on config, a reward video whose close triggers downLoad, which either
 * reuses an existing type 2 record or fetches the bitmap, saves it and writes the record. EventBus
 * registration spans onCreate to onDestroy.
 */
package cn.garlelix.wallpp.module.head;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.BitmapDialogCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.AdPara;
import cn.garlelix.wallpp.base.BaseActivity;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.bean.Config;
import cn.garlelix.wallpp.dialog.DownloadDialog;
import cn.garlelix.wallpp.event.ImageClickEvent;
import cn.garlelix.wallpp.greendao.DownloadRecord;
import cn.garlelix.wallpp.greendao.DownloadRecordDao;
import cn.garlelix.wallpp.module.head.adapter.HeadsAdapter;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.util.GsonUtils;
import cn.garlelix.wallpp.util.SaveImgUtils;
import cn.garlelix.wallpp.util.TTAdManagerHolder;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Avatar viewer: pages through the avatars handed over in BaseApp (extra "position" picks the
 * first page), one HeadDetailFragment each, with download (a type 2 download record) and
 * favourite (AddFavorite stype 4) for the avatar shown.
 */
public class HeadDetailActivity extends BaseActivity {
    @BindView(R.id.pager)
    ViewPage pager;
    @BindView(R.id.rl_tools)
    RelativeLayout rlTools;
    @BindView(R.id.ll_tools)
    LinearLayout llTools;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    private HeadsAdapter mAdapter;
    /**
     * Replaced by whatever BaseApp.getImages returns when that is non-null; otherwise the adapter
     * is given this empty list.
     */
    private List<Image> heads = new ArrayList<>();
    /**
     * Index into heads of the page shown; set from the intent, then by onPageSelected.
     */
    private int mposition;
    private DownloadRecordDao downloadRecordDao;
    /**
     * Kept in a field so its own button listener can dismiss it.
     */
    private DownloadDialog downloadDialog;
    /**
     * Created in onCreate for this activity; used only to load the reward video.
     */
    private TTAdNative mTTAdNative;
    private BaseBottomDialog mShareDialog;
    /**
     * Rebuilt by every share() for the avatar then shown, and read when a platform button is
     * pressed.
     */
    private Platform.ShareParams sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
        // Download records are read and written through this DAO in downLoad.
        downloadRecordDao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();
        if (BaseApp.getApplication().getImages() != null) {
            heads = BaseApp.getApplication().getImages();
        }
        // Defaults to page 0 when the caller passed no position.
        mposition = getIntent().getIntExtra("position", 0);
        mAdapter = new HeadsAdapter(getSupportFragmentManager(), heads);
        pager.setAdapter(mAdapter);
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps mposition in step with the page, since download, share and favourite all
                // index heads with it.
                mposition = position;
                // The favourite mark belongs to the avatar it was set on.
                ivCollect.setImageResource(R.mipmap.ic_love_new);
                // Tools are shown again on every page change, even if a tap had hidden them.
                rlTools.setVisibility(View.VISIBLE);
            }
        });
        // mposition already holds this value, so the buttons act on the right avatar even before
        // any swipe.
        pager.setCurrentItem(mposition);
    }

    /**
     * ThreadMode.MAIN because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imageClickEvent(ImageClickEvent imageClickEvent) {
        // A tap on the avatar shows or hides the tools.
        rlTools.setVisibility(rlTools.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /**
     * One handler for all four buttons, dispatched by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_share, R.id.ll_download, R.id.ll_collect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                share();
                break;
            case R.id.ll_download:
                downHandel();
                break;
            case R.id.ll_collect:
                // When checkLogin returns true the favourite is not toggled.
                if (checkLogin()) {
                    return;
                }
                love();
                break;
        }
    }

    /**
     * Storage permission first; then, as the picture viewer does, config ad_csj 1 (always) or 2
     * (before the first download of the run) puts a reward video before the download.
     */
    private void downHandel() {
        // requestEach emits one Permission per requested permission; with one permission asked
        // for, accept runs once.
        new RxPermissions(this).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                // Denied: a snackbar asks the user to enable storage permission in settings, and
                // nothing is downloaded.
                if (!permission.granted) {
                    ToastUtil.snackbar(llTools, "[读写手机存储]权限被拒绝，请在设置里面开启[读写手机存储]权限，否则无法下载");
                    return;
                }
                Config.ConfigBean config = BaseApp.getApplication().getConfig().getConfig();
                // E.g. ad_csj 2 with playCount 0 shows the unlock dialog; once downLoad has moved
                // playCount off 0, later downloads skip the video. ad_csj 1 always shows it, and
                // any other value downloads at once.
                if (config.getAd_csj() == 1 || (config.getAd_csj() == 2 && BaseApp.getApplication().getPlayCount() == 0)) {
                    downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_un_lock, "观看视频后就可以免费下载了哦～", "立即解锁", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismissed first; the download itself starts only when the video is
                            // closed.
                            downloadDialog.dismiss();
                            getTTVideoAd();
                        }
                    });
                    downloadDialog.show();
                } else {
                    downLoad();
                }
            }
        });
    }

    /**
     * Saves the avatar shown and records it (type 2). A record whose file is still there is
     * reused without downloading again.
     */
    private void downLoad() {
        // The count rises before anything else, even when a saved copy is reused or the request
        // then fails, so under ad_csj 2 the video is not asked for again once the count has left
        // 0.
        BaseApp.getApplication().addPlayCount();
        // Captured as final now so the async callback saves this avatar even if the user swipes to
        // another page meanwhile.
        final Image head = heads.get(mposition);
        // Matches on both image URL and type 2, so records of other types for the same URL are
        // never reused.
        final List<DownloadRecord> downloadRecords = downloadRecordDao.queryBuilder()
                .where(DownloadRecordDao.Properties.Imageurl.eq(head.getImageurl()))
                .where(DownloadRecordDao.Properties.Type.eq(2)).list();
        // Only the first matching record is checked; if its file still exists the path goes to
        // SaveImgUtils.refreshPath and no request is sent.
        if (downloadRecords.size() > 0 && new File(downloadRecords.get(0).getLocalPath()).exists()) {
            SaveImgUtils.refreshPath(mActivity, downloadRecords.get(0).getLocalPath());
            ToastUtil.snackbar(llTools, "头像下载成功~");
            return;
        }
        OkGo.<Bitmap>get(head.getImageurl()).execute(new BitmapDialogCallback(mActivity) {
            @Override
            public void onSuccess(Response<Bitmap> response) {
                // An empty returned path is taken as a failed save, and no record is written.
                String path = SaveImgUtils.saveImage(mActivity, response.body(), "head", head.getImageurl());
                if (path.equals("")) {
                    ToastUtil.snackbar(llTools, "图片保存失败");
                    return;
                }
                // Reusing the old record keeps its key, so insertOrReplace overwrites it.
                DownloadRecord downloadRecord = downloadRecords.size() > 0 ? downloadRecords.get(0) : new DownloadRecord();
                downloadRecord.setType(2);
                downloadRecord.setResourceId(head.getId());
                // url stores the thumbnail while imageurl stores the full image, which the lookup
                // above matches on.
                downloadRecord.setUrl(head.getThumbimage());
                downloadRecord.setLocalPath(path);
                downloadRecord.setCreateTime(System.currentTimeMillis());
                downloadRecord.setImageurl(head.getImageurl());
                downloadRecord.setTitle(head.getTitle());
                downloadRecord.setTag(head.getTag());
                downloadRecord.setUid(head.getUid());
                downloadRecord.setNick(head.getNick());
                downloadRecord.setHeadimg(head.getHeadimg());
                downloadRecordDao.insertOrReplace(downloadRecord);
                ToastUtil.snackbar(llTools, "头像下载成功~");
            }

            @Override
            public void onError(Response<Bitmap> response) {
                // The base callback's onError still runs before the failure snackbar.
                super.onError(response);
                ToastUtil.snackbar(llTools, "图片保存失败");
            }
        });
    }

    /**
     * Toggles the avatar shown in the user's favourites: code 1 is added, any other code removed.
     */
    private void love() {
        // Sends stype 4 with the user id and the avatar id; the response code decides whether the
        // icon shows added or removed.
        OkGo.<String>get(Constant.BASE_URL)
                .params("type", "AddFavorite")
                .params("stype", 4)
                .params("uid", getUid())
                .params("paraid", heads.get(mposition).getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An empty body changes nothing: the icon and toasts stay as they were.
                        if (response.body().length() > 0) {
                            BaseResponse baseResponse = GsonUtils.convertEntity(response.body(), BaseResponse.class);
                            // E.g. a body with code 1 turns the heart red; code 0 or any other
                            // value shows the plain heart and the removed message.
                            if (baseResponse.code == 1) {
                                ivCollect.setImageResource(R.mipmap.ic_love_red_new);
                                ToastUtil.show(mActivity, "收藏成功");
                            } else {
                                ivCollect.setImageResource(R.mipmap.ic_love_new);
                                ToastUtil.show(mActivity, "取消收藏成功");
                            }
                        }
                    }
                });
    }

    /**
     * Unlike the tab screen's sheet, this shares the current avatar as an image with share_content
     * as text; sp is rebuilt on each call so it matches the page shown when share was tapped.
     */
    private void share() {
        Config config = BaseApp.getApplication().getConfig();
        sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageUrl(heads.get(mposition).getImageurl());
        sp.setTitle(config.getConfig().getShare_title());
        sp.setTitleUrl(config.getConfig().getShare_url());
        sp.setText(config.getConfig().getShare_content());
        sp.setSite(getResources().getString(R.string.app_name));
        sp.setSiteUrl(config.getConfig().getShare_url());
        // Outside taps leave the sheet open; only the cancel and platform buttons close it.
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
     * Wires one sheet button to the named platform; the share uses sp as built by the share() call
     * that opened this sheet.
     */
    private void sharePlatform(View sheet, int id, final String name) {
        sheet.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Platform platform = ShareSDK.getPlatform(name);
                // Results come back to platformActionListener, which shows one snackbar per
                // outcome.
                platform.setPlatformActionListener(platformActionListener);
                platform.share(sp);
                mShareDialog.dismiss();
            }
        });
    }

    /**
     * One listener for all four platforms; success, error and cancel each show their own snackbar.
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
     * The reward video; the download runs when it is closed. A load error is only logged.
     */
    private void getTTVideoAd() {
        // Requests a single reward video for the ad code in AdPara.CS_Award; the sizes, reward,
        // user and orientation values are passed to the SDK as given.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPara.CS_Award)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(500, 500)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setUserID("user123")
                .setOrientation(1)
                .setMediaExtra("media_extra")
                .build();
        // On a load error nothing is shown and no download starts, so the user must press download
        // again.
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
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

                    // Closing the ad is the only trigger for downLoad; whether the video was
                    // watched to the end is not checked.
                    @Override
                    public void onAdClose() {
                        downLoad();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                // Shown as soon as it loads, without waiting for onRewardVideoCached.
                ad.showRewardVideoAd(mActivity);
            }

            @Override
            public void onRewardVideoCached() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
