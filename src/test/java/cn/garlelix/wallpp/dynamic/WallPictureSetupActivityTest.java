/*
 * Tests the video wallpaper settings screen, whose three switches write their preferences as soon
 * as they are clicked. Turning the wallpaper sound switch on stores isSilence as true and
 * broadcasts ACTION_VOICE_NORMAL; turning it off stores false and broadcasts ACTION_VOICE_SILENCE.
 * A second instance of the screen must show every switch as it was stored.
 */
package cn.garlelix.wallpp.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Switch;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.module.dynamic.WallPictureSetupActivity;
import cn.garlelix.wallpp.service.VideoWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The video wallpaper settings: three switches, stored at once; the sound switch also reaches the
 * running live wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class WallPictureSetupActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Asserts that the most recent broadcast is the wallpaper control action and returns its
     * KEY_ACTION extra, or -1 if it has none.
     */
    private int lastWallpaperAction() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(VideoWallpaper.VIDEO_PARAMS_CONTROL_ACTION, last.getAction());
        return last.getIntExtra(VideoWallpaper.KEY_ACTION, -1);
    }

    @Test
    public void switchesStoreTheSettingsAndTheSoundSwitchReachesTheWallpaper() {
        WallPictureSetupActivity activity = Robolectric.buildActivity(WallPictureSetupActivity.class).setup().get();
        Switch voice = activity.findViewById(R.id.sw_wallpaper_voice);
        Switch lockVoice = activity.findViewById(R.id.sw_lock_voice);
        Switch closeLock = activity.findViewById(R.id.sw_close_lock);
        // Nothing has been stored yet in this test, so all three switches must start unchecked.
        assertFalse(voice.isChecked() || lockVoice.isChecked() || closeLock.isChecked());

        voice.performClick();
        assertTrue(SPUtil.getInstance().getBoolean(app, "isSilence"));
        assertEquals(VideoWallpaper.ACTION_VOICE_NORMAL, lastWallpaperAction());
        lockVoice.performClick();
        closeLock.performClick();
        assertTrue(SPUtil.getInstance().getBoolean(app, "lockWallpaperVoice"));
        assertTrue(SPUtil.getInstance().getBoolean(app, "closeLock"));

        // A fresh instance can only get its switch states from the stored preferences, not from
        // the first screen's views.
        WallPictureSetupActivity again = Robolectric.buildActivity(WallPictureSetupActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.sw_wallpaper_voice)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.sw_lock_voice)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.sw_close_lock)).isChecked());
        ((Switch) again.findViewById(R.id.sw_wallpaper_voice)).performClick();
        // The default of true means a false result can only come from the value the click stored.
        assertFalse(SPUtil.getInstance().getBoolean(app, "isSilence", true));
        assertEquals(VideoWallpaper.ACTION_VOICE_SILENCE, lastWallpaperAction());
    }
}
