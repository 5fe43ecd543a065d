/*
 * Exercises SetupActivity, the settings screen, with the real MeTests helpers and
 * TestBaseApp.server. It checks that signing out clears the stored uid and resets a Me tab that is
 * still alive. It checks that account cancellation only proceeds through the commit button of
 * CancellationDialog. It also checks the cache size, the 2048-byte file shown as 2.00KB, and the
 * links to the agreement page and the wallpaper settings. The idle() helper runs queued
 * main-looper work, so dialogs and started activities are visible before the assertions read them.
 */
package cn.garlelix.wallpp.me;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static cn.garlelix.wallpp.TestSupport.signIn;
import static cn.garlelix.wallpp.me.MeTests.launch;
import static cn.garlelix.wallpp.me.MeTests.showMeTab;
import static cn.garlelix.wallpp.me.MeTests.text;
import static cn.garlelix.wallpp.me.MeTests.uid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.garlelix.wallpp.BrowserActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.bean.Config;
import cn.garlelix.wallpp.dialog.CancellationDialog;
import cn.garlelix.wallpp.module.dynamic.WallPictureSetupActivity;
import cn.garlelix.wallpp.module.me.MeFragment;
import cn.garlelix.wallpp.module.me.SetupActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Settings: sign out, account cancellation behind its dialog, the image cache, and the links.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    @After
    public void tearDown() {
        MeTests.closeAll();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The Me tab is created first and kept, so the test can check that signing out in another
     * screen updates the tab in place.
     */
    @Test
    public void signingOutInSettingsResetsTheMeTab() throws Exception {
        signIn("101", "晴天");
        MeFragment me = showMeTab();
        View tab = me.getView();
        // Waiting for the count of 2 first means the later 0 is a real reset, not a count that
        // never loaded.
        idleUntil("the follow count", () -> text(tab, R.id.tv_follow).equals("2"));

        tab.findViewById(R.id.ll_setup).performClick();
        Intent toSetup = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(SetupActivity.class.getName(), toSetup.getComponent().getClassName());
        SetupActivity setup = launch(SetupActivity.class, toSetup);
        setup.findViewById(R.id.ll_logout).performClick();
        // Lets the logout's queued work run before the uid, the finished screen and the tab are
        // checked.
        idle();

        assertTrue(setup.isFinishing());
        assertEquals("0", uid());
        // The name resets as soon as the queued work has run, while the follow count comes back
        // asynchronously and is waited for.
        assertEquals("点击登录", text(tab, R.id.tv_name));
        idleUntil("the follow count goes back to 0", () -> text(tab, R.id.tv_follow).equals("0"));
    }

    @Test
    public void cancellingTheAccountAsksFirst() {
        signIn("101", "晴天");
        SetupActivity setup = launch(SetupActivity.class, null);
        setup.findViewById(R.id.ll_cancellation).performClick();
        idle();
        // The cancel button must close the dialog and leave uid 101 in place. Only btn_commit
        // clears the uid and finishes the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CancellationDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("101", uid());

        setup.findViewById(R.id.ll_cancellation).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        assertEquals("0", uid());
        assertTrue(setup.isFinishing());
    }

    @Test
    public void imageCacheSizeIsShownAndCleared() throws Exception {
        Glide.tearDown(); // Glide keeps the cache directory of the test that first used it
        File cacheDir = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        File cached = new File(cacheDir, "cached.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // A 2048-byte file is shown as 2048 / 1024 = 2.00 with two decimals, which gives
            // "2.00KB".
            out.write(new byte[2048]);
        }
        SetupActivity setup = launch(SetupActivity.class, null);
        assertEquals("2.00KB", text(setup.getWindow().getDecorView(), R.id.tv_size));

        setup.findViewById(R.id.ll_clean).performClick();
        // The clearing runs off the main thread, so the test waits for the label to read "0B"
        // before checking that the file is gone.
        idleUntil("the cache is cleared", () -> text(setup.getWindow().getDecorView(), R.id.tv_size).equals("0B"));
        assertFalse(cached.exists());
        // Glide is torn down again so later tests do not keep this test's cache directory.
        Glide.tearDown();
    }

    @Test
    public void agreementAndWallpaperSettingsOpenTheirScreens() throws Exception {
        // Fetches the config directly with type=Config and parses its "data" object into a Config,
        // which is then set on the application. The agreement link is read from that config.
        Config config = new Gson().fromJson(new JsonParser().parse(MeTests.call("type=Config")).getAsJsonObject().get("data"), Config.class);
        BaseApp.getApplication().setConfig(config);
        SetupActivity setup = launch(SetupActivity.class, null);

        setup.findViewById(R.id.ll_agreement).performClick();
        idle();
        Intent browser = shadowOf(setup).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(config.getConfig().getAgreeurl(), browser.getStringExtra("url"));
        // The URL passed to the browser must be the configured one and must point at agree.html.
        assertTrue(browser.getStringExtra("url").endsWith("/agree.html"));

        // In the settings layout, ll_setup is the wallpaper-settings row, not the Me tab's
        // settings entry.
        setup.findViewById(R.id.ll_setup).performClick();
        idle();
        assertEquals(WallPictureSetupActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }
}
