/*
 * Exercises the Me tab hosted by MeTests.showMeTab. It covers signing in from the avatar through
 * LoginActivity, the name and follow count the tab shows, the entries that lead to LoginActivity
 * while signed out, and a tab removed while its follow-count request is still in flight. Sign-in
 * uses the sharesdk.* system properties, which tearDown clears. started() reports which activity a
 * tap led to.
 */
package cn.garlelix.wallpp.me;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static cn.garlelix.wallpp.TestSupport.signIn;
import static cn.garlelix.wallpp.TestSupport.answered;
import static cn.garlelix.wallpp.me.MeTests.launch;
import static cn.garlelix.wallpp.me.MeTests.showMeTab;
import static cn.garlelix.wallpp.me.MeTests.text;
import static cn.garlelix.wallpp.me.MeTests.uid;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.collect.CollectActivity;
import cn.garlelix.wallpp.module.me.LoginActivity;
import cn.garlelix.wallpp.module.me.MeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Me tab: signing in from it, the follow count, and the entries that need a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @After
    public void tearDown() {
        MeTests.closeAll();
        System.clearProperty("sharesdk.openid");
        System.clearProperty("sharesdk.nickname");
    }

    /**
     * Runs pending main-looper work before reading, so a start posted to the looper is also seen.
     * Returns null when nothing was started.
     */
    private static String started(MeFragment me) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(me.getActivity()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signingInWithQqShowsTheUserAndLetsFavouritesThrough() throws Exception {
        // QQ sign-in reads the same sharesdk.* properties as WeChat sign-in, so they decide which
        // account the server creates.
        System.setProperty("sharesdk.openid", "me-tab-qq");
        System.setProperty("sharesdk.nickname", "小明");
        MeFragment me = showMeTab();
        View tab = me.getView();
        // A signed-out tab shows the sign-in prompt in place of a name.
        assertEquals("点击登录", text(tab, R.id.tv_name));

        tab.findViewById(R.id.civ_head_img).performClick();
        Intent toLogin = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        LoginActivity login = launch(LoginActivity.class, toLogin);
        login.findViewById(R.id.ll_qq_login).performClick();
        idleUntil("the sign-in screen closes", login::isFinishing);

        // The stored uid and openid must be the server's account for the openid given above.
        assertEquals(TestBaseApp.server.uidOf("me-tab-qq"), uid());
        assertEquals("me-tab-qq", SPUtil.getInstance(Constant.USER_INFO).getString(RuntimeEnvironment.getApplication(), Constant.OPEN_ID));
        // The tab still on screen picks up the new user without being recreated. It does so
        // asynchronously, so the test waits for the nickname.
        idleUntil("the Me tab shows the user", () -> text(tab, R.id.tv_name).equals("小明"));
        // A freshly created account follows nobody, so the count is 0.
        assertEquals("0", text(tab, R.id.tv_follow));

        // Once signed in, the favourites entry reaches CollectActivity instead of LoginActivity.
        tab.findViewById(R.id.ll_love).performClick();
        assertEquals(CollectActivity.class.getName(), started(me));
    }

    @Test
    public void signedInTabCountsFollowsAndShowsUploadOnlyWhenOpen() throws Exception {
        // The guest half comes first: the upload entry is hidden and the follow entry sends the
        // user to LoginActivity.
        MeFragment guest = showMeTab();
        assertEquals(View.GONE, guest.getView().findViewById(R.id.ll_upload).getVisibility());
        guest.getView().findViewById(R.id.ll_follow).performClick();
        assertEquals(LoginActivity.class.getName(), started(guest));

        signIn("101", "晴天");
        // OPEN_UPLOAD is set before the tab is created, because the upload entry must show on a
        // tab built after it.
        SPUtil.getInstance().putInt(RuntimeEnvironment.getApplication(), Constant.OPEN_UPLOAD, 1);
        MeFragment me = showMeTab();
        View tab = me.getView();
        assertEquals("晴天", text(tab, R.id.tv_name));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_upload).getVisibility());
        idleUntil("the follow count", () -> text(tab, R.id.tv_follow).equals("2"));
    }

    @Test
    public void leavingTheTabBeforeTheFollowCountArrivesIsHarmless() throws Exception {
        signIn("101", "晴天");
        MeFragment me = showMeTab();
        // commitNow removes the tab at once, while its follow-count request is still outstanding.
        // answered() then lets the reply arrive with no view left to fill.
        me.getFragmentManager().beginTransaction().remove(me).commitNow();
        answered();

        MeFragment again = showMeTab();
        // A new tab for the same user must still load the count of 2, which shows the orphaned
        // reply broke nothing.
        idleUntil("the follow count", () -> text(again.getView(), R.id.tv_follow).equals("2"));
    }
}
