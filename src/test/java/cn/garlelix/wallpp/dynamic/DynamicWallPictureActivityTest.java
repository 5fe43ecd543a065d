/*
 * Drives the vertical video pager with the extras a group grid passes (position, page 0, groupid
 * 1, sort 1), after setUp has put group 1's first page into BaseApp. Every MediaPlayer that
 * ShadowMediaPlayer creates is collected, so tests can read the current player's source, looping
 * and volume. open() waits until the DynamicInfo nickname appears before a test acts, and tearDown
 * destroys every controller that was built. Tests check the shown detail, appending of the next
 * page, favourite toggling by button and double tap, saved videos in DownloadRecordDao (type 3),
 * and the setup sheet's paths to the live wallpaper service and the locker.
 */
package cn.garlelix.wallpp.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.dialog.SetupDialog;
import cn.garlelix.wallpp.greendao.DownloadRecord;
import cn.garlelix.wallpp.greendao.DownloadRecordDao;
import cn.garlelix.wallpp.module.dynamic.DynamicListActivity;
import cn.garlelix.wallpp.module.dynamic.DynamicWallPictureActivity;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicWallpaper;
import cn.garlelix.wallpp.module.locker.LockerActivity;
import cn.garlelix.wallpp.module.me.LoginActivity;
import cn.garlelix.wallpp.module.user.UserActivity;
import cn.garlelix.wallpp.service.VideoWallpaper;
import cn.garlelix.wallpp.util.MD5Utils;
import cn.garlelix.wallpp.util.MTools;
import cn.garlelix.wallpp.widget.DouYinController;
import cn.garlelix.wallpp.widget.VerticalViewPager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The video pager opened from group 1's grid (page 0, newest first), as DynamicWallPictureFragment
 * hands it over.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicWallPictureActivityTest {

    /**
     * The Robolectric application, used for intents, the shared preferences read through SPUtil,
     * and the service's ComponentName.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every MediaPlayer created during the test, in order, so the last one is the most recently
     * created.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Each controller that was built, so tearDown can destroy it.
     */
    private final List<ActivityController<DynamicWallPictureActivity>> opened = new ArrayList<>();
    /**
     * Group 1, page 0, as fetched in setUp; a separate list from BaseApp's, so the app's appends
     * do not change what tests compare against.
     */
    private List<DynamicWallpaper> group;

    /**
     * The media stubs must be installed before any player exists; enableClicks undoes a debounce
     * left over from an earlier test; the config loads before the group page is fetched.
     */
    @Before
    public void setUp() throws Exception {
        // Every video "plays" for 10 s; each MediaPlayer made is kept to look at its source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        DynamicTests.enableClicks();
        TestSupport.loadConfig();
        group = DynamicTests.groupPage(1, 0);
        BaseApp.getApplication().setDynamicWallpapers(new ArrayList<>(group));
    }

    /**
     * A non-empty nickname means the DynamicInfo reply has been applied, so the user and love
     * controls have their data.
     */
    private ActivityController<DynamicWallPictureActivity> open(int position) throws Exception {
        Intent intent = new Intent(app, DynamicWallPictureActivity.class)
                .putExtra("position", position).putExtra("page", 0).putExtra("groupid", 1).putExtra("sort", 1);
        ActivityController<DynamicWallPictureActivity> controller =
                Robolectric.buildActivity(DynamicWallPictureActivity.class, intent).setup();
        opened.add(controller);
        TextView nick = controller.get().findViewById(R.id.tv_nickname);
        TestSupport.idleUntil("the DynamicInfo reply is shown", () -> nick.getText().length() > 0);
        return controller;
    }

    /** Closes the screens, so the next test's events (EventBus is process-wide) reach only its own. */
    @After
    public void tearDown() {
        for (ActivityController<DynamicWallPictureActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Fails with an index error if no player exists, so callers check isEmpty first.
     */
    private MediaPlayer lastPlayer() {
        return players.get(players.size() - 1);
    }

    /**
     * Reads the data source the shadow recorded from the player's setDataSource call.
     */
    private static DataSource sourceOf(MediaPlayer player) {
        return ((ShadowMediaPlayer) Shadow.extract(player)).getDataSource();
    }

    private static String text(DynamicWallPictureActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets the debounced click listeners take the next click. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order; it returns the first view of the type, or root itself, or
     * null.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds video records (type 3) for the resource id; null if none, the first one if several.
     */
    private DownloadRecord record(int resourceId) {
        List<DownloadRecord> records = BaseApp.getApplication().getDaoSession().getDownloadRecordDao().queryBuilder()
                .where(DownloadRecordDao.Properties.ResourceId.eq(resourceId))
                .where(DownloadRecordDao.Properties.Type.eq(3))
                .list();
        return records.isEmpty() ? null : records.get(0);
    }

    /** Taps ll_setup on an item not saved yet: the video downloads, then the lock/main sheet opens. */
    private View downloadAndOpenSetupSheet(DynamicWallPictureActivity activity, DynamicWallpaper item) throws Exception {
        // For a video not saved yet, ll_setup first downloads it, and only then shows the sheet
        // tagged SetupDialog.
        activity.findViewById(R.id.ll_setup).performClick();
        TestSupport.idleUntil("the sheet opens after the download",
                () -> activity.getSupportFragmentManager().findFragmentByTag("SetupDialog") != null);
        assertTrue(new File(record(item.getId()).getLocalPath()).isFile());
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SetupDialog")).getView();
    }

    @Test
    public void playsTappedVideoInALoopWithItsDetailTagAndUploader() throws Exception {
        DynamicWallPictureActivity activity = open(2).get();
        DynamicWallpaper item = group.get(2);
        // The expected nickname and uploader uid come from a DynamicInfo call made with uid 0.
        JsonObject info = DynamicTests.get("type=DynamicInfo&uid=0&did=" + item.getId()).getAsJsonObject("data");

        assertEquals(item.getStitle(), text(activity, R.id.tv_title));
        assertEquals(item.getVtime(), text(activity, R.id.tv_time));
        assertEquals(info.get("nick").getAsString(), text(activity, R.id.tv_nickname));
        assertEquals(item.getTag(), text(activity, R.id.tv_tag));
        TestSupport.idleUntil("the video plays", () -> !players.isEmpty() && lastPlayer().isPlaying());
        // The player is fed the item's mp4 URL, and the next line requires it to loop.
        assertEquals(DataSource.toDataSource(item.getImg_mp4()), sourceOf(lastPlayer()));
        assertTrue(lastPlayer().isLooping());

        // The taps below rely on the user and tag controls starting activities at once, without
        // waiting for the main looper.
        activity.findViewById(R.id.ll_user).performClick();
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(info.get("uid").getAsInt(), user.getIntExtra("userId", 0));
        activity.findViewById(R.id.tv_tag).performClick();
        Intent tag = shadowOf(activity).getNextStartedActivity();
        assertEquals(DynamicListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals(item.getTag(), tag.getStringExtra("tag"));
    }

    @Test
    public void reachingTheLastVideoLoadsTheGroupsNextPage() throws Exception {
        // Opening at 28 and jumping to 29 reaches the last item of the 30-item page, which
        // triggers the load of page 1.
        DynamicWallPictureActivity activity = open(28).get();
        VerticalViewPager pager = activity.findViewById(R.id.verticalviewpager);
        pager.setCurrentItem(29, false);

        // The count goes past 30 once page 1 is appended; the next line checks that BaseApp index
        // 30 is page 1's first item.
        TestSupport.idleUntil("page 1 appended", () -> pager.getAdapter().getCount() == 32);
        List<DynamicWallpaper> next = DynamicTests.groupPage(1, 1);
        assertEquals(next.get(0).getId(), BaseApp.getApplication().getDynamicWallpapers().get(30).getId());
        TestSupport.idleUntil("the detail follows the page",
                () -> text(activity, R.id.tv_title).equals(group.get(29).getStitle()));
    }

    @Test
    public void loveAsksGuestsToSignInThenTogglesTheFavouriteOnTheServer() throws Exception {
        DynamicWallPictureActivity activity = open(3).get();
        int id = group.get(3).getId();
        // The baselines for the love count and the AddFavorite request count are read before any
        // tap.
        int collectnum = DynamicTests.get("type=DynamicInfo&uid=0&did=" + id).getAsJsonObject("data").get("collectnum").getAsInt();
        int requests = TestBaseApp.server.requests("AddFavorite");

        // As a guest, love only opens LoginActivity, and the next line requires that no
        // AddFavorite request was sent.
        activity.findViewById(R.id.ll_love).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(requests, TestBaseApp.server.requests("AddFavorite"));

        // Signing in with uid 102 makes the next tap go to the server; idle() lets the debounced
        // listener take that tap.
        TestSupport.signIn("102");
        idle();
        activity.findViewById(R.id.ll_love).performClick();
        // The label shows collectnum + 1 through MTools.formatNumber once the add succeeds, and
        // returns to collectnum after the second tap removes it.
        TestSupport.idleUntil("added", () -> text(activity, R.id.tv_love).equals("" + MTools.formatNumber(collectnum + 1)));
        assertTrue(TestBaseApp.server.favorites("102", 3).contains(id));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        idle();
        activity.findViewById(R.id.ll_love).performClick();
        TestSupport.idleUntil("removed", () -> text(activity, R.id.tv_love).equals("" + MTools.formatNumber(collectnum)));
        assertFalse(TestBaseApp.server.favorites("102", 3).contains(id));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doubleTapOnTheVideoOnlyAddsTheFavourite() throws Exception {
        // The user is signed in before the screen opens, so the first double tap goes straight to
        // AddFavorite.
        TestSupport.signIn("104");
        DynamicWallPictureActivity activity = open(4).get();
        int id = group.get(4).getId();
        TestSupport.idleUntil("the video plays", () -> !players.isEmpty() && lastPlayer().isPlaying());
        DouYinController controller = find(activity.findViewById(R.id.verticalviewpager), DouYinController.class);
        int requests = TestBaseApp.server.requests("AddFavorite");

        // The first double tap adds the favourite; the second, after settle(), must not send
        // another request, so the count grows by exactly one.
        doubleTap(controller);
        TestSupport.idleUntil("added", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        doubleTap(controller);
        DynamicTests.settle();
        assertTrue(TestBaseApp.server.favorites("104", 3).contains(id));
        assertEquals(requests + 1, TestBaseApp.server.requests("AddFavorite"));
    }

    private static void doubleTap(View view) {
        // All four events share the down time t and follow each other 60 ms apart (t, t+60, t+120,
        // t+180) at the view's centre.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 60, actions[i], x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void downloadSavesTheVideoWithARecordAndCountsIt() throws Exception {
        DynamicWallPictureActivity activity = open(5).get();
        DynamicWallpaper item = group.get(5);
        // A baseline for DynamicSta, which the download must raise by exactly one.
        int downs = TestBaseApp.server.requests("DynamicSta");

        activity.findViewById(R.id.ll_download).performClick();
        TestSupport.idleUntil("record written", () -> record(item.getId()) != null);
        DownloadRecord record = record(item.getId());
        File file = new File(record.getLocalPath());
        assertTrue(file.isFile() && file.length() > 0);
        // The file is named after the MD5 of the mp4 URL plus ".mp4", inside a folder whose path
        // ends as checked on the next line.
        assertEquals(MD5Utils.encode(item.getImg_mp4()) + ".mp4", file.getName());
        assertTrue(file.getParent().endsWith("美美壁纸/动态壁纸"));
        assertEquals(item.getImg_mp4(), record.getImageurl());
        assertEquals(item.getImg_home(), record.getUrl());
        assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil("DynamicSta down sent", () -> TestBaseApp.server.requests("DynamicSta") == downs + 1);
    }

    @Test
    public void setAsLiveWallpaperHandsTheSavedFileToTheService() throws Exception {
        // The controller is kept, because the pause/resume below stands in for returning from the
        // system wallpaper picker.
        ActivityController<DynamicWallPictureActivity> controller = open(6);
        DynamicWallPictureActivity activity = controller.get();
        View sheet = downloadAndOpenSetupSheet(activity, group.get(6));
        String path = record(group.get(6).getId()).getLocalPath();

        // tv_main asks the system to change the live wallpaper to the VideoWallpaper component.
        sheet.findViewById(R.id.tv_main).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(app, VideoWallpaper.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // Back from the system picker the wallpaper is muted.
        controller.pause().resume();
        assertFalse(SPUtil.getInstance().getBoolean(app, "isSilence", true));

        // The engine is driven by hand; onSurfaceCreated creates the wallpaper's player, which is
        // why lastPlayer() is that player.
        WallpaperService.Engine engine = Robolectric.setupService(VideoWallpaper.class).onCreateEngine();
        SurfaceHolder holder = new SurfaceView(app).getHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        MediaPlayer wallpaper = lastPlayer();
        assertEquals(DataSource.toDataSource(path), sourceOf(wallpaper));
        assertTrue(wallpaper.isPlaying() && wallpaper.isLooping());
        // Volume starts at 0, and rises to 1 once setVoiceNormal has run and the main looper is
        // idled.
        assertEquals(0f, ((ShadowMediaPlayer) Shadow.extract(wallpaper)).getLeftVolume(), 0f);
        VideoWallpaper.setVoiceNormal(app);
        idle();
        assertEquals(1f, ((ShadowMediaPlayer) Shadow.extract(wallpaper)).getLeftVolume(), 0f);
    }

    @Test
    public void setOnLockScreenStoresTheVideoAndStartsTheLocker() throws Exception {
        // closeLock is set to true first, so its later false value shows that the lock path
        // cleared it.
        SPUtil.getInstance().putBoolean(app, "closeLock", true);
        DynamicWallPictureActivity activity = open(7).get();
        DynamicWallpaper item = group.get(7);
        View sheet = downloadAndOpenSetupSheet(activity, item);

        sheet.findViewById(R.id.tv_lock).performClick();
        // tv_lock shows a SetupDialog; confirming it with btn_commit stores the video and cover,
        // then starts the locker activity and service.
        SetupDialog explanation = (SetupDialog) ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        explanation.findViewById(R.id.btn_commit).performClick();

        assertEquals(record(item.getId()).getLocalPath(), SPUtil.getInstance().getString(app, "lockVideoUrl"));
        assertEquals(item.getImg_home(), SPUtil.getInstance().getString(app, "lockCoverUrl"));
        assertFalse(SPUtil.getInstance().getBoolean(app, "closeLock"));
        assertFalse(SPUtil.getInstance().getBoolean(app, "ShowSetUpDialog", true));
        assertEquals(LockerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("cn.garlelix.wallpp.service.LockerService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void beforeTheDetailArrivesTheUploaderAndLoveDoNothing() throws Exception {
        // With DynamicInfo failing, the detail never arrives, so the screen is built here without
        // open(), which would wait for the nickname.
        TestBaseApp.server.fail("DynamicInfo");
        TestSupport.signIn("105");
        int requests = TestBaseApp.server.requests("AddFavorite");
        Intent intent = new Intent(app, DynamicWallPictureActivity.class)
                .putExtra("position", 8).putExtra("page", 0).putExtra("groupid", 1).putExtra("sort", 1);
        ActivityController<DynamicWallPictureActivity> controller =
                Robolectric.buildActivity(DynamicWallPictureActivity.class, intent).setup();
        opened.add(controller);
        DynamicWallPictureActivity activity = controller.get();

        activity.findViewById(R.id.ll_user).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // idle() lets the debounced listener accept the love tap after the ll_user tap.
        idle();
        activity.findViewById(R.id.ll_love).performClick();
        // settle() gives any AddFavorite request time to arrive before the count is compared.
        DynamicTests.settle();
        assertEquals(requests, TestBaseApp.server.requests("AddFavorite"));
    }
}
