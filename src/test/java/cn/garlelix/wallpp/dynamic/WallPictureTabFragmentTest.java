package cn.garlelix.wallpp.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import cn.garlelix.wallpp.module.dynamic.DynamicWallPictureActivity;
import cn.garlelix.wallpp.module.dynamic.WallPictureTabFragment;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicWallpaper;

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

    private ActivityController<FragmentActivity> host;
    private WallPictureTabFragment tab;

    @Before
    public void setUp() throws Exception {
        DynamicTests.enableClicks();
        TestSupport.loadConfig();
    }

    private void openTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        tab = new WallPictureTabFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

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
        TestSupport.idleUntil("groups loaded", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        List<String> titles = new ArrayList<>();
        texts(tab.getView().findViewById(R.id.magic_indicator), titles);
        assertTrue(titles.toString(), titles.containsAll(java.util.Arrays.asList("推荐", "风景", "动漫")));

        Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        TestSupport.idleUntil("first page of group 1", () -> first.getView() != null
                && ((RecyclerView) first.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() == 30);
        RecyclerView grid = first.getView().findViewById(R.id.rv_list);
        grid.scrollToPosition(29);
        TestSupport.idleUntil("load more appends page 1", () -> grid.getAdapter().getItemCount() == 32);

        grid.scrollToPosition(2);
        TestSupport.idleUntil("row laid out", () -> grid.findViewHolderForAdapterPosition(2) != null);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent player = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(DynamicWallPictureActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(2, player.getIntExtra("position", -1));
        assertEquals(1, player.getIntExtra("groupid", 0));
        List<DynamicWallpaper> handed = BaseApp.getApplication().getDynamicWallpapers();
        assertEquals(32, handed.size());
        assertEquals(DynamicTests.groupPage(1, 0).get(2).getId(), handed.get(2).getId());
    }

    @Test
    public void topRightEntryAppearsOnceStoredAndOpensItsLink() throws Exception {
        openTab();
        View more = tab.getView().findViewById(R.id.iv_more);
        assertEquals(View.GONE, more.getVisibility());

        // HomeFragment stores the promos; the tab picks one when it shows again.
        SPUtil.getInstance().putString(RuntimeEnvironment.getApplication(), "rightList",
                "[{\"image_url\":\"" + System.getProperty("wallpp.server") + "/files/menu/m1.png" + "\",\"image_name\":\"活动\",\"linktype\":1,"
                        + "\"linkpara\":\"http://127.0.0.1/promo.html\",\"image_pos\":\"0\"}]");
        host.pause().resume();
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent browser = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("http://127.0.0.1/promo.html", browser.getStringExtra("url"));
        assertEquals("活动", browser.getStringExtra("title"));
    }
}
