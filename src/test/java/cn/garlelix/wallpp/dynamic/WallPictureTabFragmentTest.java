/*
 * Hosts the 动态 tab fragment in a bare FragmentActivity and checks it against the responses
 * TestSupport and TestBaseApp.server provide. Loading the group list gives one pager page and one
 * indicator title per group; each page shows a paged grid, and tapping a row hands the loaded list
 * to the application and starts DynamicWallPictureActivity. Other tests cover the top-right promo
 * read from rightList, an error page with retry, replies that arrive after the view is gone, an
 * unknown promo link type, and grids with ad rows. Tests that loop over bothVersions run the same
 * steps on WallPictureTabFragment and WallpaperTabFragment.
 */
package cn.garlelix.wallpp.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.BrowserActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.dynamic.DynamicWallPictureActivity;
import cn.garlelix.wallpp.module.dynamic.WallPictureTabFragment;
import cn.garlelix.wallpp.module.dynamic.WallpaperTabFragment;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicWallpaper;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The "动态" tab of the main screen, hosted as IndexActivity hosts it.
 */
@RunWith(RobolectricTestRunner.class)
public class WallPictureTabFragmentTest {

    /**
     * The controller is kept rather than only its activity, so a test can drive the lifecycle, as
     * the pause and resume in the promo test do.
     */
    private ActivityController<FragmentActivity> host;
    private WallPictureTabFragment tab;

    @Before
    public void setUp() throws Exception {
        DynamicTests.enableClicks();
        // Runs before every test; the ad test later changes the loaded config to turn ad rows on.
        TestSupport.loadConfig();
    }

    private void openTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab = new WallPictureTabFragment();
        // commitNow makes the fragment's view exist by the time openTab returns, so tests can look
        // it up at once.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    /**
     * Walks the tree depth first and collects the text of every TextView in child order; views
     * that are neither TextViews nor groups add nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsOneTabPerGroupAndPagesTheGroupsGridThenOpensTheTappedVideo() throws Exception {
        openTab();
        ViewPager pager = tab.getView().findViewById(R.id.viewpager);
        // The server's group list has three groups, so the pager must end up with exactly three
        // pages.
        TestSupport.idleUntil("groups loaded", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        List<String> titles = new ArrayList<>();
        texts(tab.getView().findViewById(R.id.magic_indicator), titles);
        // containsAll, since the indicator may hold other text views; the list of found titles
        // becomes the failure message.
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("推荐", "风景", "动漫")));

        // The test later waits for this fragment's view, so it relies on getItem returning the
        // page the pager actually shows.
        Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        TestSupport.idleUntil("first page of group 1", () -> first.getView() != null
                && ((RecyclerView) first.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() == 30);
        RecyclerView grid = first.getView().findViewById(R.id.rv_list);
        // Reaching the last of the 30 rows triggers load more; page 1 of group 1 adds 2 videos,
        // giving 32.
        grid.scrollToPosition(29);
        TestSupport.idleUntil("load more appends page 1", () -> grid.getAdapter().getItemCount() == 32);

        grid.scrollToPosition(2);
        TestSupport.idleUntil("row laid out", () -> grid.findViewHolderForAdapterPosition(2) != null);
        // Position 2 is the third video of page 0, and the extras below must name it.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent player = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(DynamicWallPictureActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(2, player.getIntExtra("position", -1));
        // The first tab is group 1, so the player opens with groupid 1.
        assertEquals(1, player.getIntExtra("groupid", 0));
        // The whole loaded list, both pages and all 32 videos, is passed through the application
        // object rather than in the intent.
        List<DynamicWallpaper> handed = BaseApp.getApplication().getDynamicWallpapers();
        assertEquals(32, handed.size());
        // Row 2 of the handed list must be the same video as item 2 of page 0 of group 1.
        assertEquals(DynamicTests.groupPage(1, 0).get(2).getId(), handed.get(2).getId());
    }

    @Test
    public void topRightEntryAppearsOnceStoredAndOpensItsLink() throws Exception {
        openTab();
        // The entry stays hidden while no promo is stored under rightList.
        View more = tab.getView().findViewById(R.id.iv_more);
        assertEquals(View.GONE, more.getVisibility());

        // HomeFragment stores the promos; the tab picks one when it shows again.
        SPUtil.getInstance().putString(RuntimeEnvironment.getApplication(), "rightList",
                "[{\"image_url\":\"" + System.getProperty("wallpp.server") + "/files/menu/m1.png" + "\",\"image_name\":\"活动\",\"linktype\":1,"
                        + "\"linkpara\":\"http://127.0.0.1/promo.html\",\"image_pos\":\"0\"}]");
        // Storing rightList alone changes nothing on screen; the tab reads it again when it is
        // paused and resumed.
        host.pause().resume();
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent browser = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // linktype 1 opens BrowserActivity, with linkpara as the url extra and image_name as the
        // title extra.
        assertEquals("http://127.0.0.1/promo.html", browser.getStringExtra("url"));
        assertEquals("活动", browser.getStringExtra("title"));
    }

    /** Hosts a tab fragment (this one or its other version) in a new activity. */
    private static FragmentActivity host(Fragment fragment) {
        // The activity is set up and the fragment committed at once, so the fragment's view exists
        // when this returns.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    private static ViewPager pager(Fragment tab) {
        return tab.getView().findViewById(R.id.viewpager);
    }

    private static Fragment[] bothVersions() {
        // Each call makes new instances, because one fragment instance can be added to only one
        // activity.
        return new Fragment[]{new WallPictureTabFragment(), new WallpaperTabFragment()};
    }

    /** Lets the requests made so far be answered on the main thread. */
    private static void answered() throws InterruptedException {
        DynamicTests.settle();
        TestSupport.answered();
    }

    @Test
    public void aFailedGroupListOffersRetryAndARecreatedViewKeepsOneTabPerGroup() throws Exception {
        // Group list requests fail, so both fragment classes must show their error page with a
        // retry button.
        TestBaseApp.server.fail("GroupList");
        Fragment[] tabs = bothVersions();
        for (Fragment tab : tabs) {
            host(tab);
            View retry = tab.getView().findViewById(R.id.core_btn_retry);
            TestSupport.idleUntil("error page", retry::isShown);
        }
        // The other version's pages have no view bindings, so only this version goes on.
        Fragment tab = tabs[0];
        // The activity is kept because the detach and attach steps below go through its fragment
        // manager.
        FragmentActivity activity = tab.getActivity();
        // The failure is cleared before the retry is clicked, so the retried request can load the
        // three groups.
        TestBaseApp.server.fail();
        tab.getView().findViewById(R.id.core_btn_retry).performClick();
        TestSupport.idleUntil("groups loaded", () -> pager(tab).getAdapter() != null);
        assertEquals(3, pager(tab).getAdapter().getCount());

        // Detaching destroys the view and attaching builds it again; the new pager must still have
        // exactly 3 pages, one per group.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        TestSupport.idleUntil("groups loaded again", () -> pager(tab).getAdapter() != null);
        assertEquals(3, pager(tab).getAdapter().getCount());
    }

    @Test
    public void aGroupListReplyAfterTheViewIsGoneIsDropped() throws Exception {
        for (Fragment tab : bothVersions()) {
            // Detached before any reply was handled, so the reply handled by answered() arrives
            // with no view to fill; it must not bring one back.
            host(tab).getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
            answered();
            assertNull(tab.getView());
        }
    }

    @Test
    public void aMenuPromoWithAnUnknownTargetOpensNothing() throws Exception {
        // linktype 5 is a type the tab has no target for, and the image URL is empty.
        SPUtil.getInstance().putString(RuntimeEnvironment.getApplication(), "rightList",
                "[{\"image_url\":\"\",\"image_name\":\"菜单\",\"linktype\":5,\"linkpara\":\"unknown\",\"image_pos\":\"0\"}]");
        for (Fragment tab : bothVersions()) {
            // Repeated for each fragment, as setUp does once before the test.
            DynamicTests.enableClicks();
            FragmentActivity activity = host(tab);
            tab.getView().findViewById(R.id.iv_more).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void groupGridWithUnfilledAdsRetriesAFailedPageAndATapWhileRefreshingOpensNothing() throws Exception {
        // ad_dynamic set to 1 turns on ad rows in the group grids, which makes every row count
        // below include them.
        BaseApp.getApplication().getConfig().getConfig().setAd_dynamic(1);
        Fragment tab = new WallPictureTabFragment();
        FragmentActivity activity = host(tab);
        TestSupport.idleUntil("groups loaded", () -> pager(tab).getAdapter() != null);
        Fragment first = ((FragmentPagerAdapter) pager(tab).getAdapter()).getItem(0);
        // 30 videos and, after the 15th and the 30th, an ad row left empty (no ad filled).
        TestSupport.idleUntil("first page with its ad rows", () -> first.getView() != null
                && ((RecyclerView) first.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() == 32);
        RecyclerView grid = first.getView().findViewById(R.id.rv_list);

        // Reaching row 31 asks for page 1, and this makes that request fail.
        TestBaseApp.server.fail("GroupDynamic");
        grid.scrollToPosition(31);
        answered();
        TestBaseApp.server.fail();
        grid.scrollToPosition(0);
        // After the failure is cleared, scrolling back to the top and down again asks for page 1
        // once more; 34 rows means its 2 videos were added after the 32 already shown.
        DynamicTests.settle();
        grid.scrollToPosition(31);
        TestSupport.idleUntil("the failed page 1 loads on the next try", () -> grid.getAdapter().getItemCount() == 34);

        // Rows 0 to 14 are videos, 15 is an ad, 16 to 30 are videos and 31 is an ad, so row 30 is
        // the 30th video.
        View row = grid.findViewHolderForAdapterPosition(30).itemView;
        ((SmartRefreshLayout) first.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        // The tap comes while a refresh is running, so it must start nothing; once the refresh is
        // done, only page 0 and its two ad rows remain, 32 rows.
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.idleUntil("refreshed", () -> grid.getAdapter().getItemCount() == 32);
    }
}
