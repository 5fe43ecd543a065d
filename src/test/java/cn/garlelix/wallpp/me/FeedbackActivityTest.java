/*
 * Stores a QQ group and number in SPUtil preferences, opens the Me tab through MeTests and taps
 * its feedback entry. FeedbackActivity is launched from the captured intent, and the test checks
 * that it shows both values and copies the number to the clipboard on a tap. `tearDown` closes
 * whatever MeTests opened.
 */
package cn.garlelix.wallpp.me;

import static cn.garlelix.wallpp.me.MeTests.launch;
import static cn.garlelix.wallpp.me.MeTests.showMeTab;
import static cn.garlelix.wallpp.me.MeTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.module.me.FeedbackActivity;
import cn.garlelix.wallpp.module.me.MeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Feedback opened from the Me tab: the QQ group and number the config brought, copied on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @After
    public void tearDown() {
        // Runs after each test so no screen MeTests opened is left behind.
        MeTests.closeAll();
    }

    @Test
    public void feedbackShowsTheConfigsQqGroupAndNumberAndCopiesThem() {
        Application app = RuntimeEnvironment.getApplication();
        // Written before the Me tab opens, so the feedback screen finds them when it launches.
        SPUtil.getInstance().putString(app, Constant.QGROUP, "20002");
        SPUtil.getInstance().putString(app, Constant.QQ, "10001");
        MeFragment me = showMeTab();
        me.getView().findViewById(R.id.ll_feedback).performClick();
        // The intent is only recorded by Robolectric and not started; `launch` below builds the
        // activity from it.
        Intent intent = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());

        FeedbackActivity feedback = launch(FeedbackActivity.class, intent);
        View page = feedback.getWindow().getDecorView();
        assertEquals("20002", text(page, R.id.tv_qgroup));
        assertEquals("10001", text(page, R.id.tv_qq));

        feedback.findViewById(R.id.ll_qq).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The number is read back as the text of the first item in the primary clip.
        assertEquals("10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
