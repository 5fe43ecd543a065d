/*
 * Exercises the album screen, which builds one ViewPager tab per album type returned by the
 * server; each tab's AlbumVerticalFragment lists albums in pages of 30 inside a
 * SmartRefreshLayout. firstTab finds the fragment for type id 1 once it has a view, and the tests
 * drive pull-up, pull-down and the retry button through it. The server's failures are switched on
 * and off between steps so each request meets the intended answer.
 */
package cn.garlelix.wallpp.album;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static cn.garlelix.wallpp.album.AlbumSupport.count;
import static cn.garlelix.wallpp.album.AlbumSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.album.AlbumActivity;
import cn.garlelix.wallpp.module.album.AlbumDetailActivity;
import cn.garlelix.wallpp.module.album.AlbumVerticalFragment;

import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The album screen: one tab per album type of the stand-in server (精选, 壁纸, 头像), each a list of
 * that type's albums (精选 has 32: a page of 30, then 2).
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /**
     * Reassigned by the failure test, which needs a screen built after failures are switched on.
     */
    private AlbumActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadConfig();
        activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
    }

    /**
     * Returns null until the tabs exist and the type-1 fragment has a view, so callers poll it
     * with idleUntil; the instanceof check comes first, because only list fragments are cast.
     */
    private AlbumVerticalFragment firstTab() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlbumVerticalFragment && f.getArguments().getInt("id") == 1 && f.getView() != null) {
                return (AlbumVerticalFragment) f;
            }
        }
        return null;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void albumTypesBecomeTabsWhoseListPagesRefreshesAndOpensAnAlbum() throws Exception {
        assertEquals("精选专辑", ((TextView) activity.findViewById(R.id.tv_page_name)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The adapter and its fragments come from a server answer, so both must be present before
        // the tab count is read.
        idleUntil("tabs", () -> pager.getAdapter() != null && firstTab() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("精选", pager.getAdapter().getPageTitle(0));
        assertEquals("头像", pager.getAdapter().getPageTitle(2));

        View page = firstTab().getView();
        RecyclerView list = page.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        // 精选 has 32 albums, so the first page fills 30 rows.
        idleUntil("first page", () -> count(list) == 30);
        View first = row(list, 0);
        assertEquals("专辑 01 · 星河入梦", text(first, R.id.tv_title));
        assertEquals("阅读17", text(first, R.id.tv_read_count));

        // autoLoadMore returns true when it starts a load; this one brings the remaining 2, and
        // the next call returns false because the list has marked itself finished.
        assertTrue(refresh.autoLoadMore());
        idleUntil("second page", () -> count(list) == 32);
        assertEquals("专辑 32 · 海风", text(row(list, 31), R.id.tv_title));
        assertFalse("no page after the last", refresh.autoLoadMore());

        // A refresh replaces the list with the first page, so the count falls from 32 back to 30
        // rather than growing.
        assertTrue(refresh.autoRefresh());
        idleUntil("refreshed to the first page", () -> count(list) == 30);

        // Row 1 holds album 02, so the started intent must carry id 2.
        row(list, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("id", 0));
    }

    @Test
    public void aFailedListOffersRetryAndAFailedPageIsAskedForAgain() throws Exception {
        // A screen of its own, opened once the lists fail.
        TestBaseApp.server.fail("ArticleList");
        // Built after the failure is set, so this screen's first list request fails.
        activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        idleUntil("tabs", () -> pager.getAdapter() != null && firstTab() != null);
        View page = firstTab().getView();
        View retry = page.findViewById(R.id.core_btn_retry);
        // The retry view shows only after the failed answer is handled.
        idleUntil("the retry view shows", retry::isShown);

        // fail() with no name lets requests through again, so the retry gets the first page.
        TestBaseApp.server.fail();
        retry.performClick();
        RecyclerView list = page.findViewById(R.id.rv_list);
        idleUntil("first page", () -> count(list) == 30);

        SmartRefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        TestBaseApp.server.fail("ArticleList");
        assertTrue(refresh.autoLoadMore());
        // The failed pull-up must fully end (no running call and the main looper drained) before
        // failures are lifted; otherwise its failure answer could still land after the next
        // request, or the second pull-up could meet a load still under way.
        idleUntil("the page answered", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        TestBaseApp.server.fail();
        // Returning true here shows the failed page did not end paging.
        assertTrue("a second pull-up", refresh.autoLoadMore());
        idleUntil("second page", () -> count(list) == 32);
    }
}
