/*
 * Tests ImageTabActivity as the Category tab opens it. open fetches 风景's sub-categories from the
 * server with ClassifyTests.get, reads them into Classify objects with Gson, and passes them as
 * the "types" extra along with the name and start position. grid finds the ImagesFragment for a
 * sub-category id among fragments that have a view. Picture grids load 30 at a time, and scrolling
 * to the end asks for the next page.
 */
package cn.garlelix.wallpp.classify;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.classify.bean.Classify;
import cn.garlelix.wallpp.module.image.ImageTabActivity;
import cn.garlelix.wallpp.module.image.ImagesFragment;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A category's picture tabs (ImageTabActivity) as the Category tab opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTabActivityTest {

    /**
     * Set by open; each test opens its own screen.
     */
    private ImageTabActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadConfig();
    }

    /** Opens the tabs of 风景's sub-categories (山水 40 pictures, 星空 10, 海洋 6) at position. */
    private void open(int position) throws Exception {
        // The anonymous TypeToken subclass keeps the generic type for Gson; the list is an
        // ArrayList so the cast to Serializable holds for the extra.
        List<Classify> types = new Gson().fromJson(ClassifyTests.get("type=CategoryContent&parentid=1").get("data"),
                new TypeToken<ArrayList<Classify>>() {
                }.getType());
        Intent intent = new Intent(RuntimeEnvironment.application, ImageTabActivity.class)
                .putExtra("types", (Serializable) types)
                .putExtra("name", "风景")
                .putExtra("position", position);
        activity = Robolectric.buildActivity(ImageTabActivity.class, intent).setup().get();
    }

    /** The grid of the sub-category tab with this id, once it has a view. */
    private RecyclerView grid(int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment without a view is skipped, so this stays null until the ViewPager has
            // created that tab.
            if (f instanceof ImagesFragment && f.getView() != null && f.getArguments().getInt("id") == id) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    @Test
    public void tabsStartAtTheTappedSubCategory() throws Exception {
        open(1);
        assertEquals("风景", ((TextView) activity.findViewById(R.id.tv_page_name)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // Opening at position 1 selects 星空, the second tab, whose id is 12 and which has 10
        // pictures.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("星空", pager.getAdapter().getPageTitle(1));
        idleUntil("星空's pictures", () -> grid(12) != null && grid(12).getAdapter().getItemCount() == 10);
    }

    @Test
    public void scrollingPagesThePicturesAndATapOpensTheViewer() throws Exception {
        open(0);
        // 山水 (id 11) has 40 pictures: a first page of 30, then 10.
        idleUntil("山水's first page", () -> grid(11) != null && grid(11).getAdapter().getItemCount() == 30);
        RecyclerView grid = grid(11);
        // Scrolling to the last of 30 rows asks for the second page.
        grid.scrollToPosition(29);
        idleUntil("山水's second page", () -> grid.getAdapter().getItemCount() == 40);

        // The 16th cell (where an ad would go) stays a one-column picture cell when no ad has loaded.
        assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(15));
        grid.scrollToPosition(15);
        idleUntil("the 16th cell laid out", () -> grid.findViewHolderForAdapterPosition(15) != null);
        // The 16th picture has id 16, so the viewer gets position 15 and BaseApp holds all 40
        // loaded pictures.
        grid.findViewHolderForAdapterPosition(15).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallPictureDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(15, intent.getIntExtra("position", -1));
        List<Image> handed = BaseApp.getApplication().getImages();
        assertEquals(40, handed.size());
        assertEquals(16, handed.get(15).getId());

        // The viewer reads the position extra and opens its pager at picture 15.
        WallPictureDetailActivity viewer = Robolectric.buildActivity(WallPictureDetailActivity.class, intent).setup().get();
        assertEquals(15, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aFailedPageIsAskedForAgainAndATabShownAgainStartsOver() throws Exception {
        open(0);
        idleUntil("山水's first page", () -> grid(11) != null && grid(11).getAdapter().getItemCount() == 30);
        RecyclerView grid = grid(11);
        // Failures start only after the first page, so just the second-page request fails.
        TestBaseApp.server.fail("CategoryPaper");
        grid.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The failed request must have ended and its answer been handled before failures are
        // lifted; otherwise the retry below could meet a load still under way.
        idleUntil("the failed page answered", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        TestBaseApp.server.fail();
        // The user scrolls up and back down to the end.
        for (int position : new int[]{0, 15, 29}) {
            grid.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        idleUntil("山水's second page", () -> grid.getAdapter().getItemCount() == 40);

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Jumping two tabs away without animation lets the pager drop tab 0's view, so going back
        // builds a new grid; grid(11) != grid checks that.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0);
        // The wait also needs no running calls, so any second-page load the new grid starts has
        // finished before the count is checked.
        idleUntil("山水's first page again", () -> grid(11) != null && grid(11) != grid
                && grid(11).getAdapter().getItemCount() >= 30
                && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The new grid takes back its scroll position, so it may go on to the second page, but
        // it shows no picture twice.
        assertTrue(grid(11).getAdapter().getItemCount() <= 40);
    }
}
