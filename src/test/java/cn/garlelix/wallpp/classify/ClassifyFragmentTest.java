/*
 * Tests the Category tab inside IndexActivity, which setUp builds and tearDown destroys through
 * its controller. openTab taps the bottom tab, keeps the ClassifyFragment, and waits until the
 * shown SubClassifyFragment's grid holds the first category's 3 sub-categories. tabs, page and
 * grid query the fragment tree again on every call, because switching category shows a different
 * child fragment. click taps a view and then drains the main looper, so any fragment work the tap
 * posted has run before the test reads views.
 */
package cn.garlelix.wallpp.classify;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.IndexActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.classify.ClassifyFragment;
import cn.garlelix.wallpp.module.classify.SubClassifyFragment;
import cn.garlelix.wallpp.module.classify.bean.Classify;
import cn.garlelix.wallpp.module.image.ImageTabActivity;
import cn.garlelix.wallpp.module.recommend.RecommendActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * The Category tab of the main screen, fed by the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyFragmentTest {

    /**
     * Kept so tearDown can run the activity's lifecycle to its end.
     */
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private ClassifyFragment classify;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadConfig();
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy run in lifecycle order, so the activity ends within its own
        // test.
        controller.pause().stop().destroy();
    }

    private void openTab() throws InterruptedException {
        click(activity.findViewById(R.id.tv_category));
        // If several ClassifyFragments were present, the last one listed would be kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassifyFragment) {
                classify = (ClassifyFragment) f;
            }
        }
        // grid() stays null until a page has a view, so both checks are needed.
        idleUntil("the first category's sub-categories", () -> grid() != null && grid().getChildCount() == 3);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewGroup tabs() {
        // TabLayout holds its tab views in an inner strip, its child 0, so that strip's child
        // count is the number of categories.
        return (ViewGroup) ((ViewGroup) classify.getView().findViewById(R.id.tablayout)).getChildAt(0);
    }

    /** The shown category page. */
    private SubClassifyFragment page() {
        for (Fragment f : classify.getChildFragmentManager().getFragments()) {
            // Hidden pages are skipped, so only the category now shown matches.
            if (f instanceof SubClassifyFragment && !f.isHidden() && f.getView() != null) {
                return (SubClassifyFragment) f;
            }
        }
        return null;
    }

    private RecyclerView grid() {
        return page() == null ? null : (RecyclerView) page().getView().findViewById(R.id.rv_list);
    }

    private String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void switchingCategoryShowsItsSubCategoriesAndOneOpensItsPictureTabs() throws Exception {
        openTab();
        // The server has 5 categories; the first, 风景, is shown at start and its second
        // sub-category is 星空.
        assertEquals(5, tabs().getChildCount());
        assertEquals("风景", ((TextView) tabs().getChildAt(0)).getText().toString());
        assertEquals("风景", text(page().getView(), R.id.tv_name));
        assertEquals("星空", text(grid().getChildAt(1), R.id.tv_name));

        click(tabs().getChildAt(1));
        // The page switch and the load are both asynchronous, so the name and the count are
        // awaited together.
        idleUntil("动漫's sub-categories", () -> "动漫".equals(text(page().getView(), R.id.tv_name))
                && grid().getChildCount() == 2);
        assertEquals("插画", text(grid().getChildAt(1), R.id.tv_name));

        // Tapping 动漫's second sub-category passes the category name, position 1 and the whole list
        // of its 2 sub-categories; the second has id 22.
        click(grid().getChildAt(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageTabActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("动漫", intent.getStringExtra("name"));
        assertEquals(1, intent.getIntExtra("position", -1));
        List<Classify> types = (List<Classify>) intent.getSerializableExtra("types");
        assertEquals(2, types.size());
        assertEquals(22, types.get(1).getId());
    }

    @Test
    public void topRightEntryShowsAndOpensTheStoredEntry() throws Exception {
        // The Home tab stores the server's top-right entries; here there is one, the daily picks.
        idleUntil("the Home tab's entries", () -> !SPUtil.getInstance().getString(activity, "rightList").equals(""));
        // Written only after the Home tab has stored its own value; otherwise Home's later write
        // could replace this one.
        SPUtil.getInstance().putString(activity, "rightList",
                "[{\"image_url\":\"x.png\",\"image_name\":\"每日推荐\",\"linktype\":5,\"linkpara\":\"dayhot\",\"image_pos\":\"0\"}]");
        openTab();
        View more = classify.getView().findViewById(R.id.iv_more);
        // With an entry stored, the top-right button shows, and tapping it opens
        // RecommendActivity.
        assertEquals(View.VISIBLE, more.getVisibility());
        click(more);
        assertEquals(RecommendActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedCategoryListOffersRetry() throws Exception {
        // Set before the tab is opened, so the tab's first category request fails.
        TestBaseApp.server.fail("CategoryList");
        click(activity.findViewById(R.id.tv_category));
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ClassifyFragment) {
                classify = (ClassifyFragment) f;
            }
        }
        View retry = classify.getView().findViewById(R.id.core_btn_retry);
        idleUntil("the retry view shows", retry::isShown);

        TestBaseApp.server.fail();
        // With failures lifted, the retry loads the categories; openTab then waits for the first
        // sub-categories as usual.
        click(retry);
        openTab();
        assertEquals(5, tabs().getChildCount());
    }
}
