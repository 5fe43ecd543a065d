/*
 * Exercises the Home tab of the main screen against the test server. `setUp` loads the config,
 * builds IndexActivity, finds its HomeFragment and waits until the first tab's grid has pictures.
 * `tearDown` destroys the screen unless a test already did so and nulled `controller`. The tests
 * cover section and tab counts, paging, pull-to-refresh, taps that open detail screens through the
 * app-wide image list, the menu switching to the dynamic tab, replacing the circle batch, banner
 * and album links, retry after a failed page, answers that arrive after close, ad span sizes,
 * revisiting a tab, and an offline first launch. `settle` and `answered` bridge answers that
 * arrive on other threads and are then posted to the main looper.
 */
package cn.garlelix.wallpp.home;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.IndexActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.album.AlbumActivity;
import cn.garlelix.wallpp.module.album.AlbumDetailActivity;
import cn.garlelix.wallpp.module.dynamic.WallPictureTabFragment;
import cn.garlelix.wallpp.module.home.HomeFragment;
import cn.garlelix.wallpp.module.home.HomeSubFragment;
import cn.garlelix.wallpp.module.home.bean.Multiple;
import cn.garlelix.wallpp.module.recommend.RecommendActivity;
import cn.garlelix.wallpp.module.search.SearchActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The Home tab in the main screen, fed by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        // The splash screen has loaded the Config before the main screen opens.
        TestSupport.loadConfig();
        // `setup()` creates, starts and resumes the activity and makes it visible.
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        // `tabGrid` returns null until the tab fragment has a view, so it is checked before the
        // item count.
        idleUntil("the first tab's grid", () -> tabGrid(0) != null && tabGrid(0).getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        // Null when a test has already destroyed the screen itself, so it is not torn down twice.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A moment for an answer the server has sent to be shown. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 30 ms real sleep plus 20 ms of looper time, about 300 ms wall time in all.
        // The sleep lets background threads deliver answers, and `idleFor` then runs what they
        // posted, including short delays.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Waits until the requests sent so far, failed ones too, have been answered and handled. */
    private static void answered() throws InterruptedException {
        // The first settle lets pending requests go out, `TestSupport.answered` waits for the
        // server, and the last settle lets the main looper show the answers.
        settle();
        TestSupport.answered();
        settle();
    }

    private <T extends View> T view(int id) {
        return home.getView().findViewById(id);
    }

    /** The grid of the tab at index, once its fragment has a view. */
    private RecyclerView tabGrid(int index) {
        // The tabs are nested fragments, so they are found in HomeFragment's child manager.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Matched by page title against the fragment's "name" argument, not by manager order,
            // which need not follow tab order.
            if (f instanceof HomeSubFragment && f.getView() != null
                    && ((ViewPager) view(R.id.view_pager)).getAdapter().getPageTitle(index).equals(f.getArguments().getString("name"))) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    /** A tap; ButterKnife lets the next tap through once the main looper has run. */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeTabShowsServersSectionsAndOneTabPerHotTag() {
        // The banner view wraps its ViewPager as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) view(R.id.b_banner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());

        RecyclerView menu = view(R.id.rl_menu);
        assertEquals(8, menu.getAdapter().getItemCount());
        // `getChildAt(0)` and `getChildAt(7)` work because `setUp` left the whole menu laid out.
        assertEquals("主题壁纸", ((TextView) menu.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("动态", ((TextView) menu.getChildAt(7).findViewById(R.id.tv_name)).getText().toString());

        assertEquals(View.VISIBLE, view(R.id.ll_hot).getVisibility());
        assertEquals(9, ((ViewGroup) view(R.id.ngl_images)).getChildCount());
        assertEquals(View.VISIBLE, view(R.id.iv_more).getVisibility());

        ViewPager tabs = view(R.id.view_pager);
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals("推荐", tabs.getAdapter().getPageTitle(0));
        assertEquals("风景", tabs.getAdapter().getPageTitle(1));
        assertEquals("动漫", tabs.getAdapter().getPageTitle(2));
        // A page is 30 pictures; the tag "推荐" has more.
        assertEquals(30, tabGrid(0).getAdapter().getItemCount());
    }

    @Test
    public void scrollingToTheEndOfATabLoadsTheNextPage() throws Exception {
        RecyclerView grid = tabGrid(0);
        // Reaching the last of the 30 pictures triggers the next page. Image numbers on the server
        // start at 1, so adapter index 30 is p31.
        grid.scrollToPosition(29);
        idleUntil("the second page", () -> grid.getAdapter().getItemCount() == 60);
        Multiple first = (Multiple) ((BaseQuickAdapter) grid.getAdapter()).getItem(30);
        assertTrue(first.getImage().getThumbimage().endsWith("/img/p31_s.png"));
    }

    @Test
    public void pullToRefreshInATabEndsSoItCanBePulledAgain() throws Exception {
        SmartRefreshLayout refresh = (SmartRefreshLayout) tabGrid(0).getParent();
        // Counts are taken as a baseline so the checks are relative to requests already made by
        // `setUp`.
        int before = TestBaseApp.server.requests("WallpaperListEx");
        assertTrue(refresh.autoRefresh());
        idleUntil("the first refresh is sent", () -> TestBaseApp.server.requests("WallpaperListEx") > before);
        // Gives the first refresh's answer time to end the refresh before the second pull.
        settle();
        // A refresh that never ended would refuse the next pull.
        assertTrue(refresh.autoRefresh());
        idleUntil("the second refresh is sent", () -> TestBaseApp.server.requests("WallpaperListEx") > before + 1);
    }

    @Test
    public void tappingATabPictureOpensItsDetail() {
        // The grid is at its top, so laid-out child 2 is adapter position 2; server ids start at
        // 1, giving id 3.
        tabGrid(0).getChildAt(2).performClick();
        Intent intent = nextStarted();
        assertEquals(WallPictureDetailActivity.class.getName(), intent.getComponent().getClassName());
        int position = intent.getIntExtra("position", -1);
        assertEquals(2, position);
        assertEquals(3, BaseApp.getApplication().getImages().get(position).getId());
    }

    @Test
    public void menuEntriesOpenTheirScreenOrTheDynamicTab() throws Exception {
        RecyclerView menu = view(R.id.rl_menu);
        // Entry 4 starts a screen directly; entry 7 below uses `click` so the tab switch posted on
        // the looper takes effect.
        menu.getChildAt(4).performClick();
        assertEquals(RecommendActivity.class.getName(), nextStarted().getComponent().getClassName());

        // 动态 starts no screen: the main screen shows its 动态 tab, groups and grid from the server.
        click(menu.getChildAt(7));
        assertNull(nextStarted());
        assertTrue(activity.findViewById(R.id.tv_wallpaper).isSelected());
        assertFalse(activity.findViewById(R.id.tv_home).isSelected());
        WallPictureTabFragment dynamic = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WallPictureTabFragment) {
                dynamic = (WallPictureTabFragment) f;
            }
        }
        assertTrue(dynamic.isVisible());
        assertTrue(home.isHidden());
        ViewPager groups = dynamic.getView().findViewById(R.id.viewpager);
        // The adapter stays null until the group list answer arrives, hence the null check inside
        // the wait.
        idleUntil("the groups from GroupList", () -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        Fragment first = ((FragmentPagerAdapter) groups.getAdapter()).getItem(0);
        idleUntil("the first group's grid", () -> first.getView() != null
                && ((RecyclerView) first.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() == 30);
    }

    @Test
    public void changeBatchReplacesTheCircle() throws Exception {
        ViewGroup circle = view(R.id.ngl_images);
        // Circle cell 4 opens position 4 in the app-wide list, whose numbering starts at p1, so it
        // is p5.
        circle.getChildAt(4).performClick();
        Intent intent = nextStarted();
        assertEquals(WallPictureDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("position", -1));
        assertTrue(BaseApp.getApplication().getImages().get(4).getImageurl().endsWith("/img/p5.png"));

        int before = TestBaseApp.server.requests("CircleChange");
        click(view(R.id.ll_refresh));
        idleUntil("the CircleChange request is sent", () -> TestBaseApp.server.requests("CircleChange") > before);
        settle();

        circle.getChildAt(0).performClick();
        // This call only consumes the intent; the check is on the app-wide list that the tap
        // replaced with the new batch.
        nextStarted();
        assertTrue(BaseApp.getApplication().getImages().get(0).getImageurl().endsWith("/img/p10.png"));
    }

    @Test
    public void bannerArticleTopRightSearchAndAlbumsRowFollowTheirLinks() {
        ViewPager banner = (ViewPager) ((ViewGroup) view(R.id.b_banner)).getChildAt(0);
        // The first banner page links to album 1, the second banner image to album 3 and the
        // top-right icon to album 4.
        click(banner.getChildAt(0));
        Intent intent = nextStarted();
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("id", 0));

        click(view(R.id.riv_banner2));
        assertEquals(3, nextStarted().getIntExtra("id", 0));

        click(view(R.id.iv_more));
        intent = nextStarted();
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("id", 0));

        click(view(R.id.ll_search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(view(R.id.ll_more));
        assertEquals(AlbumActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() throws Exception {
        RecyclerView grid = tabGrid(0);
        // While this name is set, the next-page request fails; the no-argument call below comes
        // before the retry that succeeds.
        TestBaseApp.server.fail("WallpaperListEx");
        grid.scrollToPosition(29);
        answered();
        TestBaseApp.server.fail();
        // Scrolling away and back reaches the end again, so the listener must ask once more after
        // the failure.
        grid.scrollToPosition(0);
        settle();
        grid.scrollToPosition(29);
        idleUntil("the second page", () -> grid.getAdapter().getItemCount() == 60);
        // The retried page lands at index 30 starting with p31, the same as a first-time load, so
        // nothing is lost or duplicated.
        Multiple first = (Multiple) ((BaseQuickAdapter) grid.getAdapter()).getItem(30);
        assertTrue(first.getImage().getThumbimage().endsWith("/img/p31_s.png"));
    }

    @Test
    public void answersArrivingAfterTheMainScreenClosesAreDropped() throws Exception {
        // Pull the home page and a tab, and ask for a new batch; then close before any answer is shown.
        assertTrue(((SmartRefreshLayout) view(R.id.refreshLayout)).autoRefresh());
        assertTrue(((SmartRefreshLayout) tabGrid(0).getParent()).autoRefresh());
        view(R.id.ll_refresh).performClick();
        // The screen is destroyed before any of the three answers is shown. Nulling `controller`
        // keeps `tearDown` from destroying it again.
        controller.pause().stop().destroy();
        controller = null;
        // Passes only if handling the late answers throws nothing.
        answered();
    }

    @Test
    public void withAdsOnButNoneAtHandOnlyAdRowsSpanTheWholeRow() throws Exception {
        // The ad stand-in never fills.
        BaseApp.getApplication().getConfig().getConfig().setAd_mainpaper(1);
        // The refresh reloads the grid with the ad setting turned on.
        RecyclerView grid = tabGrid(0);
        assertTrue(((SmartRefreshLayout) grid.getParent()).autoRefresh());
        answered();
        // Ad rows must take all 3 columns and picture rows 1. With no ad filled, the check runs
        // over every row actually in the adapter.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        BaseQuickAdapter adapter = (BaseQuickAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            boolean ad = ((Multiple) adapter.getItem(i)).getItemType() == Multiple.TYPE_AD;
            assertEquals("row " + i, ad ? 3 : 1, spans.getSpanSize(i));
        }
    }

    @Test
    public void aTabSwipedAwayAndBackShowsItsPicturesOnce() throws Exception {
        ViewPager tabs = view(R.id.view_pager);
        // `false` switches without smooth scrolling. The test checks that returning to tab 0
        // leaves 30 pictures starting with id 1, so its pictures were not added twice.
        tabs.setCurrentItem(2, false);
        settle();
        tabs.setCurrentItem(0, false);
        answered();
        RecyclerView grid = tabGrid(0);
        assertEquals(30, grid.getAdapter().getItemCount());
        assertEquals(1, ((Multiple) ((BaseQuickAdapter) grid.getAdapter()).getItem(0)).getImage().getId());
    }

    @Test
    public void aFirstLaunchOfflineOpensTheHomeTabWhichLoadsOnTheNextPull() throws Exception {
        // The `setUp` screen is closed so a new one can be built without a config.
        controller.pause().stop().destroy();
        // The splash opened the main screen though its Config request failed; the home page fails too.
        BaseApp.getApplication().setConfig(null);
        // Only the HomePage request is made to fail, so the home page cannot load at first.
        TestBaseApp.server.fail("HomePage");
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        // The new screen has a new HomeFragment, so `home` must be looked up again before `view()`
        // is used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        answered();
        // The top-right icon has no entry yet.
        click(view(R.id.iv_more));
        assertNull(nextStarted());
        // The failure is cleared before the pull, so the refresh loads the page and its tabs.
        TestBaseApp.server.fail();
        assertTrue(((SmartRefreshLayout) view(R.id.refreshLayout)).autoRefresh());
        idleUntil("the first tab's grid", () -> tabGrid(0) != null && tabGrid(0).getAdapter().getItemCount() == 30);
    }
}
