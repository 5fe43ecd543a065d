/*
 * Runs the splash activity under Robolectric through each start-up path. The paths are the consent
 * dialog on a first launch, the policy link, declining, a later launch with consent stored, a
 * failed Config request and denied permissions. Permission prompts are answered by handing the
 * activity a result for the prompt it started. waitForConfig polls the main looper until BaseApp
 * holds a Config, and assertOpensIndexAfterDelay advances the paused clock to check that the main
 * screen opens only after the delay. Stored preferences and granted permissions set the state each
 * test starts from.
 */
package cn.garlelix.wallpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.dialog.ConfirmDialog;
import cn.garlelix.wallpp.dialog.PrivateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * The splash: consent, permissions, Config, then the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TransitionActivityTest {

    /**
     * The two permissions a first run asks for, in the order the activity requests them.
     */
    private static final String[] BOTH = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    /** The user answers the system permission prompt: allows all, or denies all. */
    private void answerPermissions(TransitionActivity activity, boolean allow, String... expected) {
        // Fails unless the last request named exactly these permissions, in this order.
        assertArrayEquals(expected, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The request starts the system prompt as an activity, and its intent is the one the
        // result must answer.
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so only the denied case
        // needs filling.
        int[] results = new int[expected.length];
        if (allow) {
            // Granting on the application as well keeps later permission checks in line with the
            // answer.
            shadowOf(app).grantPermissions(expected);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // These are the extras in which the platform returns a permission request's names and
        // results to the requesting activity.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", expected)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Delivers the result as if the prompt had finished with RESULT_OK.
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the Config reply has been handled (bounded). */
    private static void waitForConfig() throws InterruptedException {
        // Polls for at most 100 rounds of 50 ms, about 5 s.
        for (int i = 0; i < 100 && BaseApp.getApplication().getConfig() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("Config loaded", BaseApp.getApplication().getConfig());
    }

    /** The main screen opens 1.5 s after the Config reply (the stand-in sends no splash ad). */
    private static void assertOpensIndexAfterDelay(TransitionActivity activity) {
        // At 1400 ms the 1.5 s delay has not passed, so nothing has started and the activity is
        // still alive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.isFinishing());
        // 200 ms more reach 1600 ms, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchAcceptStoresConsentLoadsConfigAndOpensMain() throws Exception {
        TransitionActivity activity = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        // The consent dialog shows during setup, with no idling needed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivateDialog && dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        // The content ends with the link text.
        assertTrue(content.getText().toString().endsWith("用户协议与隐私政策"));

        // Accepting closes the dialog and stores the private flag as true in the default
        // preferences before permissions are asked.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(SPUtil.getInstance().getBoolean(app, "private"));
        answerPermissions(activity, true, BOTH);
        waitForConfig();
        // Values from the Config reply are copied into the default preferences under QGROUP, QQ
        // and OPEN_UPLOAD.
        assertEquals("20002", SPUtil.getInstance().getString(app, Constant.QGROUP));
        assertEquals("10001", SPUtil.getInstance().getString(app, Constant.QQ));
        assertEquals(1, SPUtil.getInstance().getInt(app, Constant.OPEN_UPLOAD));
        assertOpensIndexAfterDelay(activity);
    }

    @Test
    public void policyLinkOpensThePageUnderItsTitle() {
        Robolectric.buildActivity(TransitionActivity.class).setup();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Collects the spans in text order; the second one is the policy link.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // onClick is called on the span directly, without going through touch handling.
        links[1].onClick(content);

        // Read from the application's queue of started activities.
        Intent page = shadowOf(app).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        // The expected title keeps a trailing space, exactly as the page shows it.
        assertEquals("隐私政策 ", ((TextView) browser.findViewById(R.id.tv_page_name)).getText().toString());
        WebView webView = browser.findViewById(R.id.web_view);
        assertEquals("http://app.example/notice.htm", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void declineClearsUserAndCloses() {
        // A stored user lets the test see that declining erases it.
        TestSupport.signIn("1001", "Tester");
        // Counting Config requests beforehand shows that declining sends none.
        int configs = TestBaseApp.server.requests("Config");
        TransitionActivity activity = Robolectric.buildActivity(TransitionActivity.class).setup().get();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Cleared values read back as the empty string.
        assertEquals("", SPUtil.getInstance(Constant.USER_INFO).getString(app, Constant.UID));
        assertEquals("", SPUtil.getInstance(Constant.USER_INFO).getString(app, Constant.USER_NAME));
        assertFalse(SPUtil.getInstance().getBoolean(app, "private"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No Config request went out after the decline.
        assertEquals(configs, TestBaseApp.server.requests("Config"));
    }

    @Test
    public void laterLaunchSkipsTheDialog() throws Exception {
        // Consent is stored and both permissions are granted, so neither the dialog nor a prompt
        // appears.
        SPUtil.getInstance().putBoolean(app, "private", true);
        shadowOf(app).grantPermissions(BOTH);
        TransitionActivity activity = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        // Null because no dialog has been shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
        waitForConfig();
        assertOpensIndexAfterDelay(activity);
    }

    @Test
    public void aFailedConfigRequestStillOpensTheMainScreen() throws Exception {
        SPUtil.getInstance().putBoolean(app, "private", true);
        shadowOf(app).grantPermissions(BOTH);
        // From here on the server fails Config requests.
        TestBaseApp.server.fail("Config");
        TransitionActivity activity = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        // No Config arrives, so the test waits for the next started activity instead of calling
        // waitForConfig.
        TestSupport.idleUntil("the main screen opens", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(IndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionOpensConfirmDialogWhoseCancelAsksAgain() throws Exception {
        // Consent is stored but no permission is granted, so the prompt comes straight away.
        SPUtil.getInstance().putBoolean(app, "private", true);
        TransitionActivity activity = Robolectric.buildActivity(TransitionActivity.class).setup().get();
        answerPermissions(activity, false, BOTH);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        assertEquals("授权", ((TextView) dialog.findViewById(R.id.btn_commit)).getText().toString());
        // No Config is loaded while the permissions stay denied.
        assertNull(BaseApp.getApplication().getConfig());

        // Cancel asks for the storage permission again; this time the user allows it.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        // The second prompt asks for WRITE_EXTERNAL_STORAGE alone, and granting it is enough for
        // Config to load.
        answerPermissions(activity, true, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        waitForConfig();
        assertOpensIndexAfterDelay(activity);
    }
}
