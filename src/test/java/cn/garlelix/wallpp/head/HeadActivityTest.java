/*
 * Drives the avatar list screen under Robolectric against the test server. One test reaches
 * HeadActivity through the fourth Home menu entry, checks its three tabs, pages the sub-category
 * 41 list from 30 to 31 avatars and opens the last one, then checks the intent extras and the
 * app-wide image list that HeadDetailActivity receives. The other test asks the server for the
 * hottest avatar, switches the sort order through the order sheet, and checks that the first cell
 * now opens that avatar. `list()` and `grid()` look the fragment up again on each call and read
 * the `activity` field, so `openFirstPage` must run before either of them.
 */
package cn.garlelix.wallpp.head;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.IndexActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.module.head.HeadActivity;
import cn.garlelix.wallpp.module.head.HeadDetailActivity;
import cn.garlelix.wallpp.module.head.HeadFragment;
import cn.garlelix.wallpp.module.home.HomeFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The avatar lists (HeadActivity, one HeadFragment per avatar sub-category).
 */
@RunWith(RobolectricTestRunner.class)
public class HeadActivityTest {

    private HeadActivity activity;

    @Before
    public void setUp() throws Exception {
        // Loaded before every test because the activities built below read the config as they
        // start.
        TestSupport.loadConfig();
    }

    /**
     * Draining the main looper after the tap makes posted work, such as fragment transactions and
     * dialogs being shown, happen before the next assertion.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The avatar list of sub-category id (41 男生头像: 31 avatars), once it has a view. */
    private HeadFragment list(int id) {
        // Searches on each call and never caches, so `idleUntil` can poll this method. It returns
        // null until a HeadFragment for that id has a view.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Assumes every HeadFragment carries arguments with an int "id"; the view check skips
            // tab fragments that exist but are not laid out yet.
            if (f instanceof HeadFragment && f.getView() != null && f.getArguments().getInt("id") == id) {
                return (HeadFragment) f;
            }
        }
        return null;
    }

    private RecyclerView grid() {
        // Dereferences `list(41)` directly, so call this only after that fragment exists. In
        // `openFirstPage`, `&&` short-circuits on a null list before this method is reached.
        return list(41).getView().findViewById(R.id.rv_list);
    }

    private void openFirstPage(Intent intent) throws InterruptedException {
        // `setup()` takes the activity through create, start and resume before the wait begins.
        activity = Robolectric.buildActivity(HeadActivity.class, intent).setup().get();
        // 30 is the size of one page, so this waits for exactly the first page.
        idleUntil("the first avatar page", () -> list(41) != null && grid().getAdapter().getItemCount() == 30);
    }

    @Test
    public void homeMenuOpensTheAvatarListsWhichPageAndOpenAnAvatar() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        HomeFragment home = null;
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        final View homeView = home.getView();
        // `getChildAt` only sees laid-out rows, so the wait covers all 8 menu entries before one
        // is tapped.
        idleUntil("the Home menu", () -> ((RecyclerView) homeView.findViewById(R.id.rl_menu)).getChildCount() == 8);
        click(((RecyclerView) homeView.findViewById(R.id.rl_menu)).getChildAt(3));
        // The intent the menu fired is reused as is, so HeadActivity starts with whatever extras
        // the menu put in it.
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(HeadActivity.class.getName(), intent.getComponent().getClassName());

        openFirstPage(intent);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("男生头像", pager.getAdapter().getPageTitle(0));
        assertEquals("情侣头像", pager.getAdapter().getPageTitle(2));

        SmartRefreshLayout refresh = list(41).getView().findViewById(R.id.refreshLayout);
        // Sub-category 41 has 31 avatars, so the second page adds only one.
        assertTrue(refresh.autoLoadMore());
        idleUntil("the second page", () -> grid().getAdapter().getItemCount() == 31);
        assertFalse("no page after the last", refresh.autoLoadMore());

        // `findViewHolderForAdapterPosition` returns null for positions that are not laid out, so
        // the list is scrolled to the end first.
        grid().scrollToPosition(30);
        idleUntil("the last avatar laid out", () -> grid().findViewHolderForAdapterPosition(30) != null);
        click(grid().findViewHolderForAdapterPosition(30).itemView.findViewById(R.id.riv_image));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeadDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The position extra indexes into the app-wide image list, which holds both loaded pages
        // (31 avatars). Ids in this list start at 201, so index 30 is 201 + 30 = 231.
        assertEquals(30, detail.getIntExtra("position", -1));
        assertEquals(31, BaseApp.getApplication().getImages().size());
        assertEquals(231, BaseApp.getApplication().getImages().get(30).getId());
    }

    @Test
    public void sortSheetReloadsTheListInThatOrderAndShareShowsTheShareSheet() throws Exception {
        // With `pagesize=1` and `sort=2`, the server is asked directly for only the top avatar in
        // that order; the test expects the app to show this id first.
        int hottest = HeadTests.get("type=CategoryPaper&subid=41&sort=2&pageindex=0&pagesize=1")
                .getAsJsonObject("data").getAsJsonArray("DataList").get(0).getAsJsonObject().get("id").getAsInt();
        openFirstPage(new Intent(RuntimeEnvironment.application, HeadActivity.class));

        click(list(41).getView().findViewById(R.id.ll_order));
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("OrderDialog");
        click(sheet.getView().findViewById(R.id.tv_hot));
        // The reload runs in the background, so each poll taps the first cell and reads the intent
        // it started. Early polls may open the old first avatar, and `getNextStartedActivity`
        // consumes each intent, so only a matching id ends the wait.
        idleUntil("the hottest avatar first", () -> {
            View first = grid().getChildAt(0);
            if (first == null) {
                return false;
            }
            first.findViewById(R.id.riv_image).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            return intent != null && intent.getIntExtra("id", 0) == hottest;
        });
        // After re-sorting the list holds one fresh page of 30 and does not keep the items loaded
        // before.
        assertEquals(30, grid().getAdapter().getItemCount());

        click(list(41).getView().findViewById(R.id.ll_share));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("BottomDialog"));
    }
}
