/*
 * Exercises IndexActivity under Robolectric with the Config already set on BaseApp, driving it
 * through taps, Back key events, EventBus posts and the update check against the test server. Each
 * test launches through launch, which keeps the controller so that tearDown can end the activity
 * and reset the server's latest version to 1. fragment and updateDialogShown find what a step
 * produced among the support fragments and the shown dialogs. Most steps idle the main looper
 * after an action, because fragment transactions, dialog display and network results are delivered
 * there.
 */
package cn.garlelix.wallpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import cn.garlelix.core.update.UpdateDialog;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.bean.Config;
import cn.garlelix.wallpp.event.SelectTabEvent;
import cn.garlelix.wallpp.event.ShareEvent;
import cn.garlelix.wallpp.module.home.HomeFragment;
import cn.garlelix.wallpp.module.me.MeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen: tabs, double Back, the share sheet and the update check.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * Set by launch or directly by a test; tearDown ends whatever it holds.
     */
    private ActivityController<IndexActivity> controller;

    /** The main screen opens once the splash has loaded the Config; the tests start from there. */
    @Before
    public void loadConfig() throws Exception {
        // Blocks on a real HTTP call, so every test starts with the Config in place.
        TestSupport.loadConfig();
    }

    @After
    public void tearDown() {
        // Undoes what updateCheckOffersTheServersNewerVersion changes on the shared server, so the
        // order of the tests does not matter.
        TestBaseApp.server.setLatestVersion(1);
        if (controller != null) {
            // Ends the activity in lifecycle order; tests that never launch leave controller null.
            controller.pause().stop().destroy();
        }
    }

    private IndexActivity launch() {
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        return controller.get();
    }

    private static <T extends Fragment> T fragment(IndexActivity activity, Class<T> type) {
        // Returns the first fragment of that type, or null when none has been added.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static boolean updateDialogShown() {
        // getShownDialogs keeps dialogs that were later dismissed, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof UpdateDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tabTapShowsItsFragmentAndSelectTabEventSwitchesBack() {
        IndexActivity activity = launch();
        assertTrue(activity.findViewById(R.id.tv_home).isSelected());

        // The tap commits a fragment transaction that only runs when the looper idles.
        activity.findViewById(R.id.tv_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MeFragment me = fragment(activity, MeFragment.class);
        assertTrue(me.isVisible());
        assertTrue(fragment(activity, HomeFragment.class).isHidden());
        assertTrue(activity.findViewById(R.id.tv_profile).isSelected());
        assertFalse(activity.findViewById(R.id.tv_home).isSelected());
        // Reading tv_name through the fragment's view confirms that MeFragment built its layout.
        assertEquals("点击登录", ((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString());

        // Posting index 0 on the bus must do what a tap on tv_home does.
        EventBus.getDefault().post(new SelectTabEvent(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(activity, HomeFragment.class).isVisible());
        assertTrue(me.isHidden());
        assertTrue(activity.findViewById(R.id.tv_home).isSelected());
        assertFalse(activity.findViewById(R.id.tv_profile).isSelected());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        IndexActivity activity = launch();
        // The same ACTION_DOWN event is sent for every press; only the time between presses
        // matters.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // A second press more than 2 s later only warns again.
        Thread.sleep(2100);
        activity.dispatchKeyEvent(back);
        // The late press counts as a new first press, so the toast count shows that a second
        // warning appeared.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // Sent right after the warning, well within 2 s, so this press finishes the activity.
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareEventOpensShareSheetThatSharesTheConfigLink() {
        Config config = BaseApp.getApplication().getConfig();
        IndexActivity activity = launch();

        EventBus.getDefault().post(new ShareEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is a DialogFragment added under the tag BottomDialog; null means the event was
        // not handled.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        assertNotNull(sheet);
        Dialog dialog = sheet.getDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.ll_qzone));

        // Picking an option must dismiss the sheet once the looper has run.
        dialog.findViewById(R.id.ll_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The share is read from the first log entry under the ShareSDK tag, which names the
        // target and the url and title it was given.
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.startsWith("Wechat share"));
        // The url must be the Config's share_url followed by a path query.
        assertTrue(shared, shared.contains("url=" + config.getConfig().getShare_url() + "?path="));
        assertTrue(shared, shared.contains("title=" + config.getConfig().getShare_title()));
    }

    @Test
    public void updateCheckOffersTheServersNewerVersion() throws Exception {
        // Makes the server report a newer latest version for this test only; tearDown puts it
        // back.
        TestBaseApp.server.setLatestVersion(2);
        launch();
        // The check runs asynchronously, so this polls for up to about 9 s.
        TestSupport.idleUntil("the update dialog shows", IndexActivityTest::updateDialogShown);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog is taken to be the update dialog that the wait just found.
        assertEquals("发现新版本 1.0", ((TextView) dialog.findViewById(R.id.core_update_title)).getText().toString());
    }

    @Test
    public void updateCheckStaysQuietWhenUpToDate() throws Exception {
        // Counting update requests before launch means only this activity's own check is awaited.
        int before = TestBaseApp.server.requests("update");
        launch();
        TestSupport.idleUntil("the update check is sent", () -> TestBaseApp.server.requests("update") > before);
        // Ten more rounds of 50 ms give the reply time to be handled, so a dialog would have shown
        // by then.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(updateDialogShown());
    }

    @Test
    public void recreatingTheMainScreenKeepsOneSetOfTabs() {
        // The profile tab is selected before the activity is recreated.
        launch();
        controller.get().findViewById(R.id.tv_profile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate saves state and builds a new activity whose fragment manager restores the saved
        // fragments; exactly one HomeFragment must remain, shown, with MeFragment absent or
        // hidden.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        IndexActivity activity = controller.get();
        int homes = 0;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            homes += f instanceof HomeFragment ? 1 : 0;
        }
        assertEquals(1, homes);
        assertTrue(fragment(activity, HomeFragment.class).isVisible());
        assertTrue(fragment(activity, MeFragment.class) == null || !fragment(activity, MeFragment.class).isVisible());
    }

    @Test
    public void aConfigThatArrivesAfterTheMainScreenOpensIsShared() throws Exception {
        // The splash opens the main screen before a slow Config reply has come in.
        BaseApp.getApplication().setConfig(null);
        // Runs only create, so onCreate sees no Config; the Config is then loaded before start.
        controller = Robolectric.buildActivity(IndexActivity.class).create();
        TestSupport.loadConfig();
        // postCreate(null) means no saved state; the rest of the lifecycle runs after the Config
        // is set.
        controller.start().postCreate(null).resume().visible();
        IndexActivity activity = controller.get();

        EventBus.getDefault().post(new ShareEvent());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BottomDialog")).getDialog();
        // Sharing through ll_qq must use the share_url of the Config that arrived late.
        dialog.findViewById(R.id.ll_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.contains("url=" + BaseApp.getApplication().getConfig().getConfig().getShare_url()));
    }
}
