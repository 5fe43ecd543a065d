/*
 * Drives the lock-screen activity and its service under Robolectric, using a small file on disk
 * and shadowed MediaPlayers in place of real playback. setUp stores the video path and cover URL
 * in preferences and records each player that gets created, so startedPlayer can check the newest
 * one once the main looper has run. The activity tests check the volume (silent by default, full
 * when lockWallpaperVoice is set), that only a long enough upward swipe finishes the screen, and
 * that a FinishLockerEvent closes it. The service test sends screen-off broadcasts and expects a
 * new-task launch of the locker only while closeLock is unset.
 */
package cn.garlelix.wallpp.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.event.FinishLockerEvent;
import cn.garlelix.wallpp.module.locker.LockerActivity;
import cn.garlelix.wallpp.service.LockerService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The lock-screen video and the service that shows it when the screen goes off.
 */
@RunWith(RobolectricTestRunner.class)
public class LockerActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<MediaPlayer> players = new ArrayList<>();
    private String video;

    @Before
    public void setUp() throws Exception {
        // Every data source reports a 10000 ms duration and a zero preparation delay, so preparing
        // completes as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Records each player the code under test creates; startedPlayer reads the last one added.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // What setting the lock screen from the video pager leaves behind.
        File file = new File(app.getFilesDir(), "lock.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is not decoded, because playback is simulated through the media info
            // provider above; the file just has to exist at the stored path.
            out.write(new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
        }
        video = file.getAbsolutePath();
        SPUtil.getInstance().putString(app, "lockVideoUrl", video);
        // The cover URL is built from the wallpp.server system property, so it points at whatever
        // server that property names.
        SPUtil.getInstance().putString(app, "lockCoverUrl", System.getProperty("wallpp.server") + "/files/video/d1.png");
    }

    private MediaPlayer startedPlayer() {
        // Runs the tasks queued during activity setup, so the player has been prepared and started
        // before it is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = players.get(players.size() - 1);
        // The shadow keeps a DataSource object rather than the raw string, so the expected path is
        // wrapped the same way.
        assertEquals(DataSource.toDataSource(video), ((ShadowMediaPlayer) Shadow.extract(player)).getDataSource());
        assertTrue(player.isPlaying() && player.isLooping());
        return player;
    }

    private static void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t and the x of 100, and the UP comes 100 ms later, so
        // together they form one vertical gesture.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Events from obtain go back to the pool once the views have handled them.
        down.recycle();
        up.recycle();
    }

    @Test
    public void playsTheSavedVideoSilentlyUntilSwipedUp() {
        LockerActivity activity = Robolectric.buildActivity(LockerActivity.class).setup().get();
        MediaPlayer player = startedPlayer();
        // A left volume of 0 means the video is muted, because lockWallpaperVoice was never set in
        // this test.
        assertEquals(0f, ((ShadowMediaPlayer) Shadow.extract(player)).getLeftVolume(), 0f);

        View root = activity.findViewById(R.id.fl_locker);
        int height = root.getHeight();
        // With a height of 1000 this swipe goes from 600 to 500, only a tenth of the height, and
        // must leave the screen open; the next one goes from 800 to 300, half the height, and must
        // finish it.
        swipe(root, height * 0.6f, height * 0.5f);
        assertFalse(activity.isFinishing());
        swipe(root, height * 0.8f, height * 0.3f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playsWithSoundWhenAskedAndClosesOnFinishLockerEvent() {
        SPUtil.getInstance().putBoolean(app, "lockWallpaperVoice", true);
        LockerActivity activity = Robolectric.buildActivity(LockerActivity.class).setup().get();
        assertEquals(1f, ((ShadowMediaPlayer) Shadow.extract(startedPlayer())).getLeftVolume(), 0f);

        // The activity finishes before the next line runs, so the event is delivered on the
        // posting thread while the activity is still on the bus.
        EventBus.getDefault().post(new FinishLockerEvent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenOffOpensTheLockerUnlessItIsTurnedOff() {
        // Creating the service lets it set up whatever receives the screen-off broadcasts below.
        Robolectric.setupService(LockerService.class);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent locker = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), locker.getComponent().getClassName());
        // The launch comes from a service context rather than an activity, so it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((locker.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // closeLock is the flag the sw_close_lock switch stores in the settings screen.
        SPUtil.getInstance().putBoolean(app, "closeLock", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the second screen-off started nothing, not even a repeat of the first launch.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
