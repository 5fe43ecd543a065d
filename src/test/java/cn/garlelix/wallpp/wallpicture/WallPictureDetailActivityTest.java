/*
 * Opens WallPictureDetailActivity at position 0 over the first page of pictures that a 星空 search
 * returns from the server, placed in BaseApp's image list beforehand. The tests check the visible
 * page: its tags and uploader, the tools toggled by a tap, saving with its download record and
 * report, and setting home and lock wallpapers. They also check sharing the picture link, paging
 * related pictures, and the screens the uploader and tags open. download and savedFile serve the
 * tests that save the picture, and currentPage finds the page the user sees.
 */
package cn.garlelix.wallpp.wallpicture;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static cn.garlelix.wallpp.wallpicture.WallpicSupport.snackbarText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.dialog.DownloadDialog;
import cn.garlelix.wallpp.greendao.DownloadRecord;
import cn.garlelix.wallpp.greendao.DownloadRecordDao;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.user.UserActivity;
import cn.garlelix.wallpp.module.wallpicture.TagImageActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailFragment;
import cn.garlelix.wallpp.util.MD5Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

/**
 * The picture viewer over the server's "星空" pictures (tags 风景,星空): the page, the tools,
 * download, set as wallpaper, share, related pictures and where the uploader and tags lead.
 */
@RunWith(RobolectricTestRunner.class)
public class WallPictureDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private List<Image> images;
    private WallPictureDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadConfig();
        // The list is set before the activity is built, because the activity is given only a
        // position into it.
        images = WallpicSupport.search("星空");
        BaseApp.getApplication().setImages(images);
        Intent intent = new Intent(app, WallPictureDetailActivity.class).putExtra("position", 0);
        activity = Robolectric.buildActivity(WallPictureDetailActivity.class, intent).setup().get();
        // Runs what the start-up posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the user sees. */
    private View currentPage() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The shown page is the detail fragment whose user-visible hint is set; if no fragment
            // has it, the test fails with an AssertionError.
            if (fragment instanceof WallPictureDetailFragment && fragment.getUserVisibleHint()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    private File savedFile(Image image) {
        // The name the save uses: the MD5 of the picture URL plus .png, in 美美壁纸 on external
        // storage.
        return new File(new File(Environment.getExternalStorageDirectory(), "美美壁纸"),
                MD5Utils.encode(image.getImageurl()) + ".png");
    }

    private void download() throws InterruptedException {
        // Grants storage permission, taps download, and waits until the first picture's file has
        // content. It then idles the main looper so whatever the app posts after the save, a
        // snackbar or the dialog, has run.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.iv_download).performClick();
        idleUntil("picture saved", () -> savedFile(images.get(0)).length() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageShowsTagsAndUploaderAndATapTogglesTheTools() {
        View page = currentPage();
        ViewGroup tags = page.findViewById(R.id.tl_items);
        // The picture's two tags are shown in order, 风景 then 星空.
        assertEquals(2, tags.getChildCount());
        assertEquals("风景", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("星空", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals(images.get(0).getNick(), ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());

        View tools = activity.findViewById(R.id.rl_tools);
        // Tapping the picture hides the tools bar, and tapping it again shows it.
        page.findViewById(R.id.iv_image).performClick();
        assertEquals(View.GONE, tools.getVisibility());
        page.findViewById(R.id.iv_image).performClick();
        assertEquals(View.VISIBLE, tools.getVisibility());
    }

    @Test
    public void downloadSavesThePictureWritesARecordAndTheDialogSaysSo() throws Exception {
        // A config with ad_csjbner > 0 reports the save in DownloadDialog.
        BaseApp.getApplication().getConfig().getConfig().setAd_csjbner(1);
        download();

        Image image = images.get(0);
        // Exactly one record exists for this URL: type 1, the picture's id as resource id, the
        // saved file as local path, and the tags joined as 风景,星空.
        List<DownloadRecord> records = BaseApp.getApplication().getDaoSession().getDownloadRecordDao().queryBuilder()
                .where(DownloadRecordDao.Properties.Imageurl.eq(image.getImageurl())).list();
        assertEquals(1, records.size());
        assertEquals(1, records.get(0).getType());
        assertEquals(image.getId(), records.get(0).getResourceId());
        assertEquals(savedFile(image).getPath(), new File(records.get(0).getLocalPath()).getPath());
        assertEquals("风景,星空", records.get(0).getTag());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog && dialog.isShowing());
        assertEquals("壁纸已保存至手机相册", ((TextView) dialog.findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void downloadedPictureIsSetAsHomeAndLockWallpaper() throws Exception {
        download();
        // ad_csjbner is not raised in this test, so the save is reported in a snackbar rather than
        // in DownloadDialog.
        assertEquals("壁纸下载成功~", snackbarText(activity));
        WallpaperManager manager = WallpaperManager.getInstance(app);

        activity.findViewById(R.id.iv_set_wallpaper).performClick();
        // Waits until the shadow WallpaperManager holds a home-screen bitmap, then checks the
        // snackbar that reports it.
        idleUntil("home wallpaper set", () -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals("主屏壁纸设置成功，快去看看吧~", snackbarText(activity));

        activity.findViewById(R.id.iv_set_lock).performClick();
        // The same for the lock screen, with FLAG_LOCK.
        idleUntil("lock wallpaper set", () -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertEquals("锁屏壁纸设置成功，快去看看吧~", snackbarText(activity));
    }

    @Test
    public void pictureNotYetDownloadedIsNotSetOnThisRom() throws Exception {
        activity.findViewById(R.id.iv_set_wallpaper).performClick();
        // The picture was never downloaded. 300 ms of real time and an idle main looper give any
        // work the tap started time to end, after which no wallpaper is set and no file is
        // written.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertFalse(savedFile(images.get(0)).exists());
    }

    @Test
    public void shareSheetSharesThePictureLink() throws Exception {
        activity.findViewById(R.id.iv_share).performClick();
        // Idles so the share sheet dialog is shown before its WeChat row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        idleUntil("share reported", () -> "分享成功，么么哒~".equals(snackbarText(activity)));
        boolean linkShared = false;
        // The link counts as shared if any ShareSDK log line holds image.html?path= followed by
        // the picture URL; |= keeps a match once one is found.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareSDK")) {
            linkShared |= item.msg.contains("image.html?path=" + images.get(0).getImageurl());
        }
        assertTrue(linkShared);
    }

    @Test
    public void relatedPicturesPageInAndOneOpensANewViewerClosingThisOne() throws Exception {
        View page = currentPage();
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        RecyclerView related = page.findViewById(R.id.rv_list);
        // 56 pictures carry 风景 or 星空: a page of 30, then the last 26.
        assertTrue(refresh.autoLoadMore());
        idleUntil("first related page", () -> related.getAdapter().getItemCount() == 30);
        // Each autoLoadMore returns true when it starts a load. The second page holds 26, fewer
        // than the 30 asked for, so the third call starts none.
        assertTrue(refresh.autoLoadMore());
        idleUntil("second related page", () -> related.getAdapter().getItemCount() == 56);
        assertFalse("no page after a short one", refresh.autoLoadMore());

        // Measuring and laying out the list at 480 px wide creates its row views, so
        // findViewHolderForAdapterPosition(3) has a holder to click.
        related.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        related.layout(0, 0, 480, related.getMeasuredHeight());
        related.findViewHolderForAdapterPosition(3).itemView.performClick();

        // A tap on related picture 3 opens a new viewer at position 3 over the 56 related pictures
        // and finishes this one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallPictureDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("position", -1));
        assertEquals(56, BaseApp.getApplication().getImages().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void uploaderOpensTheUserAndATagOpensItsPictures() {
        View page = currentPage();
        page.findViewById(R.id.tv_nickname).performClick();
        // The nickname opens UserActivity with the uploader's uid as userId.
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(images.get(0).getUid(), user.getIntExtra("userId", -1));

        ((ViewGroup) page.findViewById(R.id.tl_items)).getChildAt(1).performClick();
        // The click on the second tag chip opened TagImageActivity for that tag, 星空.
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagImageActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("星空", tag.getStringExtra("tag"));
    }
}
