/*
 * Plays a swipeable feed of video wallpapers and lets the user favourite, share, download, or
 * apply the shown clip as the home or lock screen wallpaper. onCreate takes the shared wallpaper
 * list and the start position from the intent. getImageData builds one page per list entry, and
 * startPlay moves the single player into whichever page is current. Swiping updates mCurrentItem,
 * reloads that item's detail through getDetail, and loads the next server page near the end. The
 * download, set-wallpaper and ad paths all read mCurrentItem and the download-record table, where
 * type 3 marks a downloaded video. The ad, when watched to the end, resumes the download with the
 * action stored in downloadAction.
 */
package cn.garlelix.wallpp.module.dynamic;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.garlelix.core.okgo.callback.FileCallback;
import cn.garlelix.core.okgo.callback.JsonCallback;
import cn.garlelix.core.okgo.model.BaseResponse;
import cn.garlelix.core.util.SPUtil;
import cn.garlelix.core.util.ToastUtil;
import cn.garlelix.core.widget.LoadDialog;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.AdPara;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.dialog.DownloadDialog;
import cn.garlelix.wallpp.dialog.SetupDialog;
import cn.garlelix.wallpp.event.DoubleClickEvent;
import cn.garlelix.wallpp.event.FinishLockerEvent;
import cn.garlelix.wallpp.greendao.DownloadRecord;
import cn.garlelix.wallpp.greendao.DownloadRecordDao;
import cn.garlelix.wallpp.module.dynamic.adapter.DouYinAdapter;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicInfo;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicWallpaper;
import cn.garlelix.wallpp.module.locker.LockerActivity;
import cn.garlelix.wallpp.module.me.LoginActivity;
import cn.garlelix.wallpp.module.user.UserActivity;
import cn.garlelix.wallpp.module.wallpicture.bean.CommonData;
import cn.garlelix.wallpp.service.VideoWallpaper;
import cn.garlelix.wallpp.util.GsonUtils;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.util.MD5Utils;
import cn.garlelix.wallpp.util.MTools;
import cn.garlelix.wallpp.util.TTAdManagerHolder;
import cn.garlelix.wallpp.widget.DouYinController;
import cn.garlelix.wallpp.widget.VerticalViewPager;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicWallPictureActivity extends AppCompatActivity {

    /**
     * One player instance is shared by every page and moved between page containers by startPlay.
     */
    private IjkVideoView mIjkVideoView;
    private DouYinController mDouYinController;
    /**
     * Index of the page the user has selected; nearly every action reads the list entry at this
     * index.
     */
    private int mCurrentItem;
    /**
     * Index whose container currently holds the player; when it equals mCurrentItem, the scroll
     * listener skips restarting playback.
     */
    private int mPlayingPosition;

    /**
     * One inflated page per entry of mList, kept in the same order so that a pager index addresses
     * both lists.
     */
    private List<View> mViews = new ArrayList<>();
    private DouYinAdapter mDouYinAdapter;
    private Activity mActivity;

    @BindView(R.id.iv_love)
    ImageView ivLove;
    @BindView(R.id.iv_setup_wallpaper)
    ImageView ivSetupWallpaper;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.iv_mute)
    ImageView ivMute;
    @BindView(R.id.iv_setup)
    ImageView ivSetup;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_play)
    TextView tvPlay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.verticalviewpager)
    VerticalViewPager mVerticalViewpager;
    @BindView(R.id.ll_love)
    LinearLayout llLove;
    @BindView(R.id.ll_download)
    LinearLayout llDownload;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.civ_head_img)
    CircleImageView civHeadImg;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_setup)
    LinearLayout llSetup;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    /**
     * Cover view of the most recently inflated or started page, reassigned by getImageData,
     * getData and startPlay.
     */
    ImageView mCover;
    private BaseBottomDialog mShareDialog;
    private BaseBottomDialog mSetupDialog;
    private List<DynamicWallpaper> mList = new ArrayList<>();
    private TTAdNative mTTAdNative;
    private LoadDialog dialog;
    private DownloadRecordDao downloadRecordDao;
    private VideoWallpaper mVideoWallpaper;
    /**
     * Start index taken from the intent; it is also the first value of mCurrentItem.
     */
    private int position;

    /**
     * Server page index used by getData, incremented each time the last item is selected.
     */
    private int page = 0;
    /**
     * Group passed by the caller; 0 disables loading further pages in getData.
     */
    private int groupid;
    private long max_cursor = 0;

    /**
     * Server detail for the current item, filled by getDetail; love, the double-tap handler and
     * the user link wait for it to be non-null.
     */
    private DynamicInfo dynamicInfo;
    private int sort;
    private int size = 30;
    /**
     * Set after a wallpaper is handed to the system picker so the next onResume can mute wallpaper
     * audio.
     */
    private boolean toSetWallpaper = false;
    /**
     * 1 when the download was started from the set-wallpaper button, 0 from the download button;
     * the ad completion callback passes it to download.
     */
    private int downloadAction = 0;
    private DownloadDialog downloadDialog;
    private LoadDialog shareDialog;
    private File mFile1;
    private SetupDialog setupDialog;
    /**
     * Share parameters are built once as a web-page share and refilled with the current item's
     * values on each share.
     */
    private Platform.ShareParams sp;
    /**
     * Shared by all four share buttons; each outcome only shows a toast.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.show(mActivity, "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.show(mActivity, "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.show(mActivity, "取消分享");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before anything below sets text or icons on them.
        setContentView(R.layout.activity_dynamic_wallpicture);
        ButterKnife.bind(this);
        // Registers for the double-click event that doubleClickEvent handles; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).transparentStatusBar().init();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
        dialog = new LoadDialog(this, true, "视频下载中...");
        shareDialog = new LoadDialog(this, true, "分享中...");
        mActivity = this;
        downloadRecordDao = BaseApp.instance.getDaoSession().getDownloadRecordDao();

        sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // Entries are read by index from here on, so position must lie inside this list.
        mList = BaseApp.getApplication().getDynamicWallpapers();
        page = getIntent().getIntExtra("page",0);
        groupid = getIntent().getIntExtra("groupid",0);
        sort = getIntent().getIntExtra("sort",0);
        position = getIntent().getIntExtra("position",0);
        max_cursor = mList.size();
        mCurrentItem = position;
        mIjkVideoView = new IjkVideoView(this);

        // Looping is enabled so a clip keeps replaying as a wallpaper preview until the user
        // swipes away.
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .setLooping()
                .build();
        mIjkVideoView.setPlayerConfig(playerConfig);
        mDouYinController = new DouYinController(this);
        mIjkVideoView.setVideoController(mDouYinController);
        // Builds the pages and selects the start index before the header labels below read mList
        // at that index.
        getImageData();
        mVideoWallpaper = new VideoWallpaper();

        // Labels are filled from the local list entry first, so something shows at once; getDetail
        // overwrites them when the server reply arrives.
        if (mList.get(position).getTag() != null && !mList.get(position).getTag().equals("")){
            tvTag.setText(mList.get(position).getTag());
        }else {
            tvTag.setVisibility(View.GONE);
        }
        tvTitle.setText(mList.get(position).getStitle());
        tvPlay.setText(""+ MTools.formatNumber(mList.get(position).getPlaynum()));
        tvTime.setText(mList.get(position).getVtime());
        tvLove.setText(""+MTools.formatNumber(mList.get(position).getCollectnum()));
        tvShare.setText(""+MTools.formatNumber(mList.get(position).getSharenum()));

        // A type-3 record with this item's id marks the video as already downloaded and switches
        // the set-wallpaper icon to its finished state.
        List<DownloadRecord> downloadRecords = downloadRecordDao
                .queryBuilder()
                .where(DownloadRecordDao.Properties.ResourceId.eq(mList.get(position).getId()))
                .where(DownloadRecordDao.Properties.Type.eq(3))
                .list();
        if (downloadRecords.size()>0){
            ivSetupWallpaper.setImageResource(R.mipmap.ic_set_wallpaper_finish_new);
        }else {
            ivSetupWallpaper.setImageResource(R.mipmap.ic_set_wallpaper_new);
        }

        // The page listener is registered only after setCurrentItem in getImageData, so
        // onPageSelected does not fire for the start page and the first detail request has to be
        // made here.
        getDetail();
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,DynamicListActivity.class);
                // Reads mCurrentItem at click time, so the tag list opened is the one for the page
                // being shown, not the start page.
                intent.putExtra("tag",mList.get(mCurrentItem).getTag());
                startActivity(intent);
            }
        });
    }

    /**
     * Downloads the current video into external storage and records it. A type of 1 opens the
     * lock/home setup sheet once the file is saved; any other type only saves it. If a record
     * exists and its file is still on disk, it only rescans the file and returns. A record whose
     * file was deleted falls through and downloads again.
     */
    private void download(int type) {
        // Counted on every call, including the early return for files already on disk; the ad gate
        // in onViewClicked checks this count.
        BaseApp.getApplication().addPlayCount();
        List<DownloadRecord> downloadRecords = downloadRecordDao
                .queryBuilder()
                .where(DownloadRecordDao.Properties.ResourceId.eq(mList.get(mCurrentItem).getId()))
                .where(DownloadRecordDao.Properties.Type.eq(3))
                .list();
        if (downloadRecords.size()>0){
            File file = new File(downloadRecords.get(0).getLocalPath());
            if (file.exists()){
                ToastUtil.show(mActivity,"视频已下载");
                // Asks the media scanner to index the file again so it shows up in the gallery.
                sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                return;
            }
        }
        dialog.show();
        // mkdir creates only the last directory of this path.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "美美壁纸/动态壁纸/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdir();
        }
        // The file name is the MD5 of the video URL, so the same URL always maps to the same local
        // file name and a repeat download overwrites it.
        String name = MD5Utils.encode(mList.get(mCurrentItem).getImg_mp4()) + ".mp4";
        OkGo.<File>get(mList.get(mCurrentItem).getImg_mp4())
                .execute(new FileCallback(dir, name) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        DownloadRecord downloadRecord = new DownloadRecord();

                        // Reusing the existing record keeps its key, so insertOrReplace updates
                        // the row instead of adding a second type-3 row for this id.
                        if (downloadRecords.size()>0) {
                            downloadRecord = downloadRecords.get(0);
                        }else {
                            downloadRecord.setType(3);
                            downloadRecord.setResourceId(mList.get(mCurrentItem).getId());
                        }
                        // The record stores the cover URL in url and the video URL in imageurl.
                        downloadRecord.setUrl(mList.get(mCurrentItem).getImg_home());
                        downloadRecord.setLocalPath(response.body().getAbsolutePath());
                        downloadRecord.setCreateTime(System.currentTimeMillis());
                        downloadRecord.setImageurl(mList.get(mCurrentItem).getImg_mp4());
                        downloadRecord.setTitle(mList.get(mCurrentItem).getStitle());
                        downloadRecord.setTag(mList.get(mCurrentItem).getTag());
                        downloadRecord.setVtime(mList.get(mCurrentItem).getVtime());
                        downloadRecordDao.insertOrReplace(downloadRecord);
                        dialog.dismiss();
                        // A positive banner setting from the app config selects the finish dialog
                        // over a plain toast.
                        if (BaseApp.getApplication().getConfig().getConfig().getAd_csjbner()>0){
                            downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_download_finish, "壁纸已保存至手机相册", "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    downloadDialog.dismiss();
                                }
                            });
                            downloadDialog.show();
                        }else {
                            ToastUtil.show(mActivity,"下载成功");
                        }
                        statistics("down");
                        sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(response.body().getAbsolutePath()))));
                        // With type 1 the download was started on the way to setting a wallpaper,
                        // so the setup sheet is opened with the saved path.
                        if (type==1){
                            setupWallpaper(response.body().getAbsolutePath());
                        }
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Percentage from the sizes, truncated by the int cast; for example
                        // 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25, shown as "25%".
                        tvDownload.setText((int)(Double.valueOf(progress.currentSize).doubleValue()/Double.valueOf(progress.totalSize).doubleValue()*100)+"%");
                        // When every byte has arrived, the label goes back to its normal download
                        // text.
                        if (progress.currentSize == progress.totalSize){
                            tvDownload.setText("下载壁纸");
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        dialog.dismiss();
                        ToastUtil.show(mActivity,"下载失败");
                    }
                });
    }

    /**
     * Applies the current video as the home screen wallpaper through VideoWallpaper if it is
     * already downloaded. Otherwise it downloads with type 1, which reopens the setup sheet when
     * done, so the user picks again.
     */
    public void setWallpaper() {
        List<DownloadRecord> downloadRecords = downloadRecordDao
                .queryBuilder()
                .where(DownloadRecordDao.Properties.ResourceId.eq(mList.get(mCurrentItem).getId()))
                .where(DownloadRecordDao.Properties.Type.eq(3))
                .list();
        if (downloadRecords.size() > 0) {
            mVideoWallpaper.setToWallPaper(mActivity, downloadRecords.get(0).getLocalPath());
            // Marks the pending request so onResume mutes wallpaper audio when the user returns.
            toSetWallpaper = true;
        } else {
            download(1);
        }
    }

    public void setSilence() {
        VideoWallpaper.setVoiceSilence(this);
    }

    public void cancelSilence() {
        VideoWallpaper.setVoiceNormal(this);
    }

    /**
     * Moves the shared player into the container of the page at mCurrentItem and starts that
     * item's video.
     */
    private void startPlay() {
        View itemView = mViews.get(mCurrentItem);
        FrameLayout container = itemView.findViewById(R.id.container);
        mCover = itemView.findViewById(R.id.cover_img);
        mDouYinController.setSelect(false);
        // Copies the already loaded cover into the controller's thumbnail so the page shows an
        // image until video frames arrive.
        if (mCover != null && mCover.getDrawable() != null) {
            mDouYinController.getThumb().setImageDrawable(mCover.getDrawable());
        }
        // A view can have only one parent, so the player is detached from the page it was last in
        // before being added here.
        ViewGroup parent = (ViewGroup)mIjkVideoView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        // The video URL is passed through the app's proxy, and the proxied URL is what the player
        // opens.
        String proxyUrl = BaseApp.getProxy(getApplicationContext()).getProxyUrl(mList.get(mCurrentItem).getImg_mp4());
        container.addView(mIjkVideoView);
        mIjkVideoView.setUrl(proxyUrl);
        mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT);
        mIjkVideoView.start();
        // Recorded so the scroll listener knows this page already holds the running player.
        mPlayingPosition = mCurrentItem;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIjkVideoView.pause();
        if (mDouYinController != null)
            mDouYinController.getIvPlay().setVisibility(View.GONE);
        // The share loading dialog is shown when a share starts; pausing, for example when the
        // share target app opens, closes it.
        if (shareDialog!=null && shareDialog.isShowing()){
            shareDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIjkVideoView.resume();
        if (mDouYinController != null)
            mDouYinController.setSelect(false);
        // Only the first resume after setWallpaper handed over a file mutes the wallpaper; the
        // flag is then cleared.
        if (toSetWallpaper){
            setSilence();
            SPUtil.getInstance().putBoolean(mActivity,"isSilence",false);
        }
        toSetWallpaper = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doubleClickEvent(final DoubleClickEvent messageEvent) {
        if (checkLogin()) {
            return;
        }
        if (dynamicInfo != null && dynamicInfo.getIscollection()==0){
            love();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Releases the player's resources; the activity holds no other reference to reuse it.
        mIjkVideoView.release();
    }

    public void getImageData() {

        // Covers load through the application context, so Glide's requests are not tied to this
        // activity's lifecycle.
        for (DynamicWallpaper dynamicWallpaper : mList) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.view_video_item, null);
            mCover = itemView.findViewById(R.id.cover_img);
            Glide.with(BaseApp.getApplication())
                    .load(dynamicWallpaper.getImg_home())
                    .into(mCover);
            mViews.add(itemView);
        }
        mDouYinAdapter = new DouYinAdapter(mViews);
        mVerticalViewpager.setAdapter(mDouYinAdapter);
        // position comes from getIntExtra with a default of 0, so this check passes unless the
        // caller sent -1 explicitly.
        if(position != -1){
            mVerticalViewpager.setCurrentItem(position);
        }
        mVerticalViewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mCurrentItem = position;
                mIjkVideoView.pause();
                // Selecting the last page triggers the next server page. page is incremented
                // before the request, so an empty reply skips that page number next time.
                if (mCurrentItem == mList.size() - 1) {
                    ToastUtil.show(mActivity,"加载中，请稍后");
                    page++;
                    getData();
                }
                List<DownloadRecord> downloadRecords = downloadRecordDao
                        .queryBuilder()
                        .where(DownloadRecordDao.Properties.ResourceId.eq(mList.get(position).getId()))
                        .where(DownloadRecordDao.Properties.Type.eq(3))
                        .list();
                if (downloadRecords.size()>0){
                    ivSetupWallpaper.setImageResource(R.mipmap.ic_set_wallpaper_finish_new);
                }else {
                    ivSetupWallpaper.setImageResource(R.mipmap.ic_set_wallpaper_new);
                }
                // The mute icon is reset to sound-on for the new page.
                ivMute.setImageResource(R.mipmap.ic_voice);
                getDetail();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // If the settled page already holds the player, there is nothing to restart.
                if (mPlayingPosition == mCurrentItem){
                    return;
                }
                // Waiting for the idle state restarts playback only after a swipe has fully
                // settled, not on every intermediate page.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mIjkVideoView.release();
                    ViewParent parent = mIjkVideoView.getParent();
                    if (parent != null && parent instanceof FrameLayout) {
                        ((FrameLayout) parent).removeView(mIjkVideoView);
                    }
                    startPlay();
                }
            }

        });
        // Posted to the pager's queue so the first startPlay runs after the initial setCurrentItem
        // and layout have been processed.
        mVerticalViewpager.post(new Runnable() {
            @Override
            public void run() {
                startPlay();
            }
        });
    }

    /**
     * Fetches the next page of this group's videos and appends them to both mList and mViews in
     * the same order, so pager indices keep matching list indices. An empty page changes nothing.
     */
    private void getData() {
        // With no group id there is no paged source to continue from, so the feed ends at the
        // passed list.
        if (groupid == 0){
            return;
        }
        OkGo.<BaseResponse<CommonData<DynamicWallpaper>>>get(Constant.BASE_URL)
                .params("type","GroupDynamic")
                .params("pageindex",page)
                .params("pagesize",size)
                .params("groupid",groupid)
                .params("sort",sort)
                .execute(new JsonCallback<BaseResponse<CommonData<DynamicWallpaper>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        if (response.body().data.getDataList().size()>0){
                            mList.addAll(response.body().data.getDataList());
                            for (DynamicWallpaper dynamicWallpaper : response.body().data.getDataList()) {
                                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.view_video_item, null);
                                mCover = itemView.findViewById(R.id.cover_img);
                                Glide.with(BaseApp.getApplication())
                                        .load(dynamicWallpaper.getImg_home())
                                        .into(mCover);
                                mViews.add(itemView);
                            }
                            // The adapter wraps mViews itself, so a change notification is enough
                            // to show the new pages.
                            mDouYinAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Response<BaseResponse<CommonData<DynamicWallpaper>>> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * Requests the server detail for the item at mCurrentItem and fills dynamicInfo, the favourite
     * icon and all header labels from it. A reply for an item the user already swiped past still
     * overwrites these views.
     */
    private void getDetail() {
        OkGo.<BaseResponse<DynamicInfo>>get(Constant.BASE_URL)
                .params("type","DynamicInfo")
                .params("did",mList.get(mCurrentItem).getId())
                .params("uid",getUid())
                .execute(new JsonCallback<BaseResponse<DynamicInfo>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<DynamicInfo>> response) {
                        dynamicInfo = response.body().data;
                        // 1 means the current user has this item in favourites.
                        if (response.body().data.getIscollection()==1){
                            ivLove.setImageResource(R.mipmap.ic_love_red_new);
                        } else {
                            ivLove.setImageResource(R.mipmap.ic_love_new);
                        }
                        String tag = response.body().data.getTag();
                        // A null or empty tag hides the tag label; otherwise the label is shown
                        // again, because a previous page may have hidden it.
                        if (tag != null && !tag.equals("")){
                            tvTag.setVisibility(View.VISIBLE);
                            tvTag.setText(tag);
                        }else {
                            tvTag.setVisibility(View.GONE);
                        }
                        tvTitle.setText(response.body().data.getStitle());
                        tvPlay.setText(""+ MTools.formatNumber(response.body().data.getPlaynum()));
                        tvTime.setText(response.body().data.getVtime());
                        tvLove.setText(""+MTools.formatNumber(response.body().data.getCollectnum()));
                        tvShare.setText(""+MTools.formatNumber(response.body().data.getSharenum()));
                        ImageLoader.show(mActivity,dynamicInfo.getHeadimg(),civHeadImg);
                        tvNickname.setText(dynamicInfo.getNick());
                    }

                    @Override
                    public void onError(Response<BaseResponse<DynamicInfo>> response) {
                        super.onError(response);
                    }
                });
    }
    /**
     * Fills the shared share parameters from the current item and opens a bottom sheet with four
     * platform buttons. Each button shows the loading dialog, shares with the common listener and
     * closes the sheet.
     */
    private void share() {
        // The share is counted when the sheet opens, before the user picks a platform or cancels.
        statistics("share");
        String title = mList.get(mCurrentItem).getStitle();
        // A missing title falls back to the app name, so the shared card always has a title.
        if (title == null || title.equals("")){
            title = getResources().getString(R.string.app_name);
        }
        sp.setTitle(title);
        sp.setImageUrl(mList.get(mCurrentItem).getImg_home());
        // The shared page link is built from the item id; the same link is used as the URL, site
        // URL and title URL.
        String shareContent = "http://share.example:5051/video.aspx?id=" + mList.get(mCurrentItem).getId();
        sp.setUrl(shareContent);
        sp.setText(title);
        sp.setSiteUrl(shareContent);
        sp.setTitleUrl(shareContent);
        sp.setSite(getResources().getString(R.string.app_name));

        mShareDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.ll_wechat).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.show();
                                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                                platform.setPlatformActionListener(platformActionListener);
                                platform.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_wechat_friend).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.show();
                                Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
                                platform.setPlatformActionListener(platformActionListener);
                                platform.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.show();
                                Platform platform = ShareSDK.getPlatform(QQ.NAME);
                                platform.setPlatformActionListener(platformActionListener);
                                platform.share(sp);
                                mShareDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.ll_qzone).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                shareDialog.show();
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
                .setTag("BottomDialog")
                .show();
    }

    /**
     * Sends a favourite request for the current item; the server reply decides the new state. A
     * code of 1 is treated as now favourited and anything else as removed. The local count and
     * flag are adjusted by one, so the label and the double-tap check follow without another
     * detail request.
     */
    private void love(){
        // The reply updates dynamicInfo, so nothing is sent before the detail has arrived.
        if (dynamicInfo == null) return;
        OkGo.<String>get(Constant.BASE_URL)
                .params("type","AddFavorite")
                .params("stype",3)
                .params("uid",getUid())
                .params("paraid",mList.get(mCurrentItem).getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An empty body is ignored and leaves the icon and count as they were.
                        if (response.body().length()>0){
                            BaseResponse baseResponse = GsonUtils.convertEntity(response.body(),BaseResponse.class);
                            if (baseResponse.code==1){
                                ivLove.setImageResource(R.mipmap.ic_love_red_new);
                                ToastUtil.show(mActivity,"收藏成功");
                                dynamicInfo.setCollectnum(dynamicInfo.getCollectnum()+1);
                                dynamicInfo.setIscollection(1);
                            }else{
                                ivLove.setImageResource(R.mipmap.ic_love_new);
                                ToastUtil.show(mActivity,"取消收藏成功");
                                dynamicInfo.setCollectnum(dynamicInfo.getCollectnum()-1);
                                dynamicInfo.setIscollection(0);
                            }
                            tvLove.setText(""+MTools.formatNumber(dynamicInfo.getCollectnum()));
                        }
                    }
                });
    }

    /**
     * Reports one usage event for the current item, "down" or "share" in this class, and ignores
     * the reply.
     */
    private void statistics(String statype){
        OkGo.<BaseResponse<Object>>get(Constant.BASE_URL)
                .params("type","DynamicSta")
                .params("statype",statype)
                .params("did",mList.get(mCurrentItem).getId())
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {

                    }
                });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the bottom sheet that sets the saved video at path as the lock screen wallpaper or the
     * home screen wallpaper.
     */
    private void setupWallpaper(String path) {
        mSetupDialog = BottomDialog.create(getSupportFragmentManager()).setLayoutRes(R.layout.popup_wallpicture)
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        v.findViewById(R.id.tv_lock).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unless the user turned the notice off (the preference defaults
                                // to true), a confirmation dialog is shown first and setLock runs
                                // only when it is confirmed.
                                if (SPUtil.getInstance().getBoolean(mActivity,"ShowSetUpDialog",true)){
                                    setupDialog = new SetupDialog(mActivity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            setLock(path);
                                            setupDialog.dismiss();
                                        }
                                    });
                                    setupDialog.show();
                                }else {
                                    setLock(path);
                                }
                                mSetupDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_main).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The home-screen option calls setWallpaper, which looks up the
                                // download record again rather than using path.
                                setWallpaper();
                                mSetupDialog.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mSetupDialog.dismiss();
                            }
                        });
                    }
                })
                .setDimAmount(0.1f)
                .setCancelOutside(false)
                .setTag("SetupDialog")
                .show();
    }

    /**
     * Makes the saved video the lock screen video: stores its path and cover, enables playback,
     * opens LockerActivity and starts the lock service if it is not running.
     */
    private void setLock(String path) {

        // The finish event is posted before the new locker is started, so subscribers react before
        // the new screen opens.
        EventBus.getDefault().post(new FinishLockerEvent());
        SPUtil.getInstance().putString(mActivity,"lockVideoUrl",path);
        startActivity(new Intent(mActivity,LockerActivity.class));
        SPUtil.getInstance().putBoolean(mActivity,"closeLock",false);
        BaseApp.instance.setCanPlay(true);
        SPUtil.getInstance().putString(mActivity,"lockCoverUrl",mList.get(mCurrentItem).getImg_home());
        if (!isServiceRunning()){
            BaseApp.getApplication().setLockService();
        }
        ToastUtil.snackbar(tvTag,"锁屏壁纸设置成功，快去看看吧~");
    }

    /**
     * Searches the running services for the lock service by its class name; MAX_VALUE asks for
     * every running entry.
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) this.getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("cn.garlelix.wallpp.service.LockerService".equals(
                    service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true and opens the login screen when no user id is stored; callers stop their action
     * on true.
     */
    public boolean checkLogin(){
        if (getUid().equals("0")){
            startActivity(new Intent(mActivity, LoginActivity.class));
            return true;
        }else {
            return false;
        }
    }

    public String getUid(){
        // "0" is both the default and the guest marker that checkLogin tests for.
        return  SPUtil.getInstance(Constant.USER_INFO).getString(this,Constant.UID,"0");
    }

    /**
     * ButterKnife routes the listed views here, and the switch picks the action by view id.
     */
    @OnClick({R.id.iv_back, R.id.iv_mute, R.id.iv_setup
            , R.id.ll_love, R.id.ll_share, R.id.ll_download
            , R.id.ll_setup, R.id.ll_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_setup:
                // Stored before the ad branch so a completed ad calls download(1) and ends in the
                // setup sheet.
                downloadAction = 1;
                List<DownloadRecord> downloadRecords = downloadRecordDao
                        .queryBuilder()
                        .where(DownloadRecordDao.Properties.ResourceId.eq(mList.get(mCurrentItem).getId()))
                        .where(DownloadRecordDao.Properties.Type.eq(3))
                        .list();
                // An existing record skips both the ad gate and the download and goes straight to
                // the setup sheet. Its file is not checked here.
                if (downloadRecords.size() > 0) {
                    setupWallpaper(downloadRecords.get(0).getLocalPath());
                }else {
                    // Ad gate: config value 1 always asks for the reward video; value 2 asks only
                    // while the play count is 0; any other case downloads directly.
                    if (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 1
                            || (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 2 && BaseApp.getApplication().getPlayCount() == 0)){
                        downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_un_lock, "观看视频后就可以免费下载了哦～", "立即解锁", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                downloadDialog.dismiss();
                                getTTVideoAd();
                            }
                        });
                        downloadDialog.show();
                    }else {
                        download(1);
                    }
                }
                break;
            case R.id.iv_mute: {
                // setMute toggles the state, and the icon is then chosen from the resulting isMute
                // value.
                mIjkVideoView.setMute();
                if (mIjkVideoView.isMute()){
                    ivMute.setImageResource(R.mipmap.ic_voice_off);
                }else {
                    ivMute.setImageResource(R.mipmap.ic_voice);
                }
                break;
            }
            case R.id.ll_download:
                // 0 means a completed ad only saves the file.
                downloadAction = 0;
                if (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 1
                        || (BaseApp.getApplication().getConfig().getConfig().getAd_csj() == 2 && BaseApp.getApplication().getPlayCount() == 0)){
                    downloadDialog = new DownloadDialog(mActivity, R.mipmap.ic_un_lock, "观看视频后就可以免费下载了哦～", "立即解锁", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            downloadDialog.dismiss();
                            getTTVideoAd();
                        }
                    });
                    downloadDialog.show();
                }else {
                    download(0);
                }
                break;
            case R.id.ll_love:
                // Guests are sent to login and nothing is favourited.
                if (checkLogin()) {
                    return;
                }
                love();
                break;
            case R.id.ll_share:
                share();
                break;
            case R.id.ll_user:
                // The uploader's user id comes from the detail, so the tap does nothing until
                // getDetail has replied.
                if (dynamicInfo == null) break;
                Intent intent = new Intent(mActivity,UserActivity.class);
                intent.putExtra("userId",dynamicInfo.getUid());
                startActivity(intent);
                break;
            case R.id.iv_setup:
                startActivity(new Intent(mActivity, WallPictureSetupActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Loads one reward video ad and shows it as soon as it loads. Only a completed video continues
     * the download, using the action stored in downloadAction; a load error is only logged, so no
     * download starts.
     */
    private void getTTVideoAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdPara.CS_Award)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(500,500)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setOrientation(1)
                .setMediaExtra("media_extra") //用户透传的信息
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtils.e(s);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {
                        // Runs only when the video plays to the end; skipping or closing it leaves
                        // nothing downloaded.
                        download(downloadAction);
                    }

                    @Override
                    public void onVideoError() {

                    }

                    @Override
                    public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });
                ttRewardVideoAd.showRewardVideoAd(mActivity);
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
