/*
 * Exercises UserActivity for seeded users under Robolectric, using launch, row and text from
 * MeTests and calling closeAll after each test. open starts the page with a "userId" extra and
 * waits for the name header. tabList finds a tab's RecyclerView by fragment class and "type"
 * argument, and count turns a missing list into -1 so polling can start before the tab exists.
 * Tests compare headers and tab contents with the server's data. They use server.fail, requests
 * and follows to force failures and to check which calls were made.
 */
package cn.garlelix.wallpp.user;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static cn.garlelix.wallpp.TestSupport.signIn;
import static cn.garlelix.wallpp.TestSupport.answered;
import static cn.garlelix.wallpp.me.MeTests.launch;
import static cn.garlelix.wallpp.me.MeTests.row;
import static cn.garlelix.wallpp.me.MeTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.me.MeTests;
import cn.garlelix.wallpp.module.dynamic.DynamicWallPictureActivity;
import cn.garlelix.wallpp.module.me.LoginActivity;
import cn.garlelix.wallpp.module.user.UserActivity;
import cn.garlelix.wallpp.module.user.UserDynamicFragment;
import cn.garlelix.wallpp.module.user.UserWallpaperFragment;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A user's page: the header, the follow button, and the tabs of their wallpapers, videos and
 * favourites.
 */
@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        MeTests.closeAll();
    }

    private static UserActivity open(int userId) throws InterruptedException {
        Intent intent = new Intent().putExtra("userId", userId);
        UserActivity activity = launch(UserActivity.class, intent);
        // A non-empty tv_name is the sign that the user's data has arrived.
        idleUntil("the user loads", () -> !text(activity.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        return activity;
    }

    private static String header(UserActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps the tab title with this text. */
    private static void tapTab(View view, String title) {
        // Depth-first over the whole tree, so every TextView with exactly this text is tapped, not
        // only the first.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(title)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapTab(((ViewGroup) view).getChildAt(i), title);
            }
        }
        // The looper is idled once for each visited view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list of the tab fragment of this class and "type" argument. */
    private static RecyclerView tabList(UserActivity activity, Class<? extends Fragment> type, int stype) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getArguments().getInt("type") == stype && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    private static int count(RecyclerView list) {
        // -1 for a list not created yet, so a wait like count(...) == 30 keeps polling instead of
        // throwing.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void userPageShowsTheUserAndFollowingThemCountsAFan() throws Exception {
        // Signed in as 105, whose follows the server is checked for below.
        signIn("105", "星河");
        UserActivity page = open(101);
        assertEquals("晴天", header(page, R.id.tv_name));
        assertEquals("3", header(page, R.id.tv_follower));
        assertEquals("2", header(page, R.id.tv_follow));
        assertEquals("关注", header(page, R.id.tv_to_follow));

        // Following 101 turns the button to 已关注, raises the fan count from 3 to 4 and adds 101 to
        // 105's follows on the server.
        page.findViewById(R.id.tv_to_follow).performClick();
        idleUntil("the button shows the follow", () -> header(page, R.id.tv_to_follow).equals("已关注"));
        assertEquals("4", header(page, R.id.tv_follower));
        assertTrue(TestBaseApp.server.follows("105").contains(101));

        // Pending work from the follow runs before the second tap, which undoes it and brings the
        // count back to 3.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_to_follow).performClick();
        idleUntil("the button shows the unfollow", () -> header(page, R.id.tv_to_follow).equals("关注"));
        assertEquals("3", header(page, R.id.tv_follower));
        assertFalse(TestBaseApp.server.follows("105").contains(101));
    }

    @Test
    public void wallpaperAndFavouriteTabsPageTheirPicturesAndOpenTheViewer() throws Exception {
        UserActivity page = open(101);
        // Type 1 is the wallpaper tab; a page holds 30 and the load more brings 5 more, giving 35.
        idleUntil("the first page of wallpapers", () -> count(tabList(page, UserWallpaperFragment.class, 1)) == 30);
        RecyclerView wallpapers = tabList(page, UserWallpaperFragment.class, 1);
        ((SmartRefreshLayout) ((View) wallpapers.getParent())).autoLoadMore();
        idleUntil("the second page of wallpapers", () -> count(wallpapers) == 35);

        row(wallpapers, 2).performClick();
        Intent viewer = shadowOf(page).getNextStartedActivity();
        assertEquals(WallPictureDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(2, viewer.getIntExtra("position", -1));
        // The viewer reads the app's shared image list, which holds all 35 loaded rows and
        // receives the tapped position.
        assertEquals(35, BaseApp.getApplication().getImages().size());

        tapTab(page.findViewById(R.id.magic_indicator), "收藏");
        // The 收藏 tab is the same fragment class with type 0.
        idleUntil("the favourites", () -> count(tabList(page, UserWallpaperFragment.class, 0)) == 30);
    }

    @Test
    public void videoTabListsTheirVideosAndOpensThePlayer() throws Exception {
        UserActivity page = open(103);
        tapTab(page.findViewById(R.id.magic_indicator), "动态壁纸");
        // The 动态壁纸 tab is UserDynamicFragment with type 2.
        idleUntil("the videos", () -> count(tabList(page, UserDynamicFragment.class, 2)) == 30);

        row(tabList(page, UserDynamicFragment.class, 2), 0).performClick();
        Intent player = shadowOf(page).getNextStartedActivity();
        assertEquals(DynamicWallPictureActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(30, BaseApp.getApplication().getDynamicWallpapers().size());
    }

    @Test
    public void failedPagesOfferRetryOrAreAskedAgainAndRowsTappedDuringARefreshOpenNothing() throws Exception {
        // With UserPaper failing, the first page fails and the tab shows its retry button; fail()
        // with no name clears the failure before retry loads 30.
        TestBaseApp.server.fail("UserPaper");
        UserActivity page = open(101);
        idleUntil("the wallpapers tab", () -> tabList(page, UserWallpaperFragment.class, 1) != null);
        answered();
        RecyclerView wallpapers = tabList(page, UserWallpaperFragment.class, 1);
        SmartRefreshLayout refresh = (SmartRefreshLayout) wallpapers.getParent();
        View retry = ((View) refresh.getParent()).findViewById(R.id.core_btn_retry);
        assertTrue(retry.isShown());
        TestBaseApp.server.fail();
        retry.performClick();
        idleUntil("the first page of wallpapers", () -> count(wallpapers) == 30);

        TestBaseApp.server.fail("UserPaper");
        // A failed load more leaves 30 rows, and the next load more asks for the same page again,
        // reaching 35.
        refresh.autoLoadMore();
        answered();
        TestBaseApp.server.fail();
        refresh.autoLoadMore();
        idleUntil("the second page of wallpapers", () -> count(wallpapers) == 35);

        View first = row(wallpapers, 0);
        // A row tapped while the refresh is running starts nothing, and the list then returns to
        // the first page of 30.
        refresh.autoRefresh();
        first.performClick();
        assertNull(shadowOf(page).getNextStartedActivity());
        idleUntil("the first page again", () -> count(wallpapers) == 30);

        // The same refresh check is repeated for the video tab of user 103.
        UserActivity videoPage = open(103);
        tapTab(videoPage.findViewById(R.id.magic_indicator), "动态壁纸");
        idleUntil("the videos", () -> count(tabList(videoPage, UserDynamicFragment.class, 2)) == 30);
        RecyclerView videos = tabList(videoPage, UserDynamicFragment.class, 2);
        View firstVideo = row(videos, 0);
        ((SmartRefreshLayout) videos.getParent()).autoRefresh();
        firstVideo.performClick();
        assertNull(shadowOf(videoPage).getNextStartedActivity());
        idleUntil("the videos again", () -> count(videos) == 30);
    }

    @Test
    public void guestFollowTapOpensSignInWithoutAsking() throws Exception {
        // No signIn, so the follow tap opens LoginActivity, sends no UserFocus request and leaves
        // the label at 关注.
        UserActivity page = open(102);
        int asked = TestBaseApp.server.requests("UserFocus");
        page.findViewById(R.id.tv_to_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(asked, TestBaseApp.server.requests("UserFocus"));
        assertEquals("关注", header(page, R.id.tv_to_follow));
    }
}
