/*
 * Drives the follows and fans screens opened from the Me tab under Robolectric, with user 101
 * signed in and TestBaseApp.server answering the requests. Each test reaches the screen through
 * open(), which taps a Me-tab entry and then launches FollowActivity from the intent the tab tried
 * to start. Rows are read through list() and status(), which lay the RecyclerView out via
 * MeTests.row before looking up a child view. A follow toggle is checked both on the row's label
 * and in the server's follow set. Tests that change that set put it back, because later tests
 * expect user 101 to have exactly two follows.
 */
package cn.garlelix.wallpp.me;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static cn.garlelix.wallpp.TestSupport.signIn;
import static cn.garlelix.wallpp.TestSupport.answered;
import static cn.garlelix.wallpp.me.MeTests.launch;
import static cn.garlelix.wallpp.me.MeTests.row;
import static cn.garlelix.wallpp.me.MeTests.showMeTab;
import static cn.garlelix.wallpp.me.MeTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.me.FollowActivity;
import cn.garlelix.wallpp.module.me.MeFragment;
import cn.garlelix.wallpp.module.me.adapter.FollowerAdapter;
import cn.garlelix.wallpp.module.me.bean.Follower;
import cn.garlelix.wallpp.module.user.UserActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The follows and fans lists opened from the Me tab: what they list, the row's follow button,
 * refresh, and the way to a user's page.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    /**
     * Runs pending main-looper work and destroys every screen launched through MeTests.launch,
     * including the plain host activities that showMeTab creates.
     */
    @After
    public void tearDown() {
        MeTests.closeAll();
    }

    /**
     * The entry argument is the view id of a Me-tab entry, here R.id.ll_follow or
     * R.id.ll_follower. The started intent is checked to target FollowActivity before it is
     * launched, so a wrong entry fails at this point rather than as a missing view later.
     */
    private static FollowActivity open(MeFragment me, int entry) {
        me.getView().findViewById(entry).performClick();
        // Robolectric records startActivity instead of running it. The same intent, with its
        // extras, is then used to launch the screen, and those extras are what decide whether it
        // shows follows or fans.
        Intent intent = shadowOf(me.getActivity()).getNextStartedActivity();
        assertEquals(FollowActivity.class.getName(), intent.getComponent().getClassName());
        return launch(FollowActivity.class, intent);
    }

    private static RecyclerView list(FollowActivity activity) {
        return activity.findViewById(R.id.rv_list);
    }

    /**
     * Returns the follow button's label text in the row at position. "已关注" is the label for a user
     * already followed, and "关注" is the label for one who is not followed.
     */
    private static String status(FollowActivity activity, int position) {
        return text(row(list(activity), position), R.id.tv_status);
    }

    @Test
    public void followListShowsWhomIFollowAndItsButtonUnfollows() throws Exception {
        // The follows list and the Me tab's count both depend on this signed-in uid, so it must be
        // stored before the tab is shown.
        signIn("101", "晴天");
        MeFragment me = showMeTab();
        // The reference to the Me tab is kept because the tab stays alive behind the follows
        // screen and its follow count is checked again after the unfollow.
        FollowActivity follows = open(me, R.id.ll_follow);
        assertEquals("关注", text(follows.getWindow().getDecorView(), R.id.tv_page_name));
        // The list loads asynchronously, so the assertions below only run once the adapter holds
        // both followed users.
        idleUntil("the follows load", () -> list(follows).getAdapter().getItemCount() == 2);
        assertEquals("木木", text(row(list(follows), 0), R.id.tv_name));
        assertEquals("山月", text(row(list(follows), 1), R.id.tv_name));
        // The time text is an age counted from now, so only its day suffix is checked. A fixed
        // number of days would change with the date the test runs.
        assertTrue(text(row(list(follows), 1), R.id.tv_time).endsWith("天前"));
        assertEquals("已关注", status(follows, 1));

        // Unfollows the user in row 1, who is user 102. The label must flip and user 102 must also
        // leave the server's set, so a label change without a request still fails.
        row(list(follows), 1).findViewById(R.id.ll_follow).performClick();
        idleUntil("the row shows the unfollow", () -> status(follows, 1).equals("关注"));
        assertFalse(TestBaseApp.server.follows("101").contains(102));
        // The count shown on the Me tab drops from 2 to 1 without the tab being reopened.
        idleUntil("the Me tab counts one follow", () -> text(me.getView(), R.id.tv_follow).equals("1"));

        // The second tap follows user 102 again, which restores the server state the other tests
        // rely on.
        row(list(follows), 1).findViewById(R.id.ll_follow).performClick();
        idleUntil("the row shows the follow", () -> status(follows, 1).equals("已关注"));
        assertTrue(TestBaseApp.server.follows("101").contains(102));

        // As in MeTests.closeAll, pending main-looper work has to run before a further tap is
        // taken. Without this, the row tap below could be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        row(list(follows), 0).performClick();
        Intent user = shadowOf(follows).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
        // The default of 0 makes a missing userId extra fail the check instead of passing by
        // accident.
        assertEquals(103, user.getIntExtra("userId", 0));
    }

    @Test
    public void fansListShowsMyFansOnOpenAndOnRefreshAndFollowsOneBack() throws Exception {
        signIn("101", "晴天");
        FollowActivity fans = open(showMeTab(), R.id.ll_follower);
        // Following fan 104 back changes server state shared with the other tests. The finally
        // block undoes it even when an assertion above fails.
        try {
            assertEquals("粉丝", text(fans.getWindow().getDecorView(), R.id.tv_page_name));
            idleUntil("the fans load", () -> list(fans).getAdapter().getItemCount() == 3);
            assertEquals("阿蓝", text(row(list(fans), 0), R.id.tv_name));
            // Fan 阿蓝 in row 0 is not followed back yet, while the fan in row 1 already is. The two
            // rows therefore cover both labels.
            assertEquals("关注", status(fans, 0));
            assertEquals("已关注", status(fans, 1));

            row(list(fans), 0).findViewById(R.id.ll_follow).performClick();
            idleUntil("the row shows the follow", () -> status(fans, 0).equals("已关注"));
            assertTrue(TestBaseApp.server.follows("101").contains(104));

            ((SmartRefreshLayout) fans.findViewById(R.id.refreshLayout)).autoRefresh();
            idleUntil("the fans load again", () -> list(fans).getAdapter().getItemCount() == 3);
            assertEquals("阿蓝", text(row(list(fans), 0), R.id.tv_name));
            assertEquals("已关注", status(fans, 0));
        } finally {
            // The direct UserFocus call is sent only while 104 is still in 101's follows.
            if (TestBaseApp.server.follows("101").contains(104)) {
                MeTests.call("type=UserFocus&rid=104&uid=101");
            }
        }
    }

    @Test
    public void aRowTappedDuringARefreshOpensNothingAndAFailedRefreshCanBePulledAgain() throws Exception {
        signIn("101", "晴天");
        FollowActivity fans = open(showMeTab(), R.id.ll_follower);
        idleUntil("the fans load", () -> list(fans).getAdapter().getItemCount() == 3);
        SmartRefreshLayout refresh = fans.findViewById(R.id.refreshLayout);
        // The row view is taken before the refresh starts, so the tap below lands on a row of the
        // list that is being reloaded.
        View first = row(list(fans), 0);
        refresh.autoRefresh();
        // A tap while the refresh is in flight must start no activity, which the null check on the
        // next started intent confirms.
        first.performClick();
        assertNull(shadowOf(fans).getNextStartedActivity());
        idleUntil("the fans load again", () -> list(fans).getAdapter().getItemCount() == 3);

        // With GetMyFans set to fail, this pull ends in an error. fail() is then called with no
        // name before the next pull, and that pull must load the three fans again.
        TestBaseApp.server.fail("GetMyFans");
        refresh.autoRefresh();
        answered();
        TestBaseApp.server.fail();
        refresh.autoRefresh();
        idleUntil("the fans load after the failure", () -> list(fans).getAdapter().getItemCount() == 3);
    }

    /**
     * Builds a FollowerAdapter directly with one follower on a bare host screen, with no server
     * involved. The addtime is written as "yyyy-MM-dd HH:mm:ss" and lies well in the past, so the
     * age has to come out in days.
     */
    @Test
    public void followDateWrittenWithDashesStillReadsAsAge() {
        FragmentActivity host = launch(FragmentActivity.class, null);
        Follower follower = new Follower();
        follower.setNick("山月");
        follower.setAddtime("2020-06-01 09:30:00");
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new FollowerAdapter(host, Collections.singletonList(follower)));
        // The list has to be attached to a window before row() can measure it and lay it out.
        host.setContentView(list);

        assertTrue(text(row(list, 0), R.id.tv_time).endsWith("天前"));
    }
}
