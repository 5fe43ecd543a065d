/*
 * Drives WallPictureActivity for category 情侣, type love, against the replies of
 * TestBaseApp.server. It checks the title and group tabs, paging of picture pairs as the list
 * scrolls, a tap on one picture of a pair, saving both pictures of a pair, and a failed page being
 * asked for again. Each test gets a fresh config and a resumed activity from setUp, then waits in
 * firstTabList until the first tab holds its first page.
 */
package cn.garlelix.wallpp.wallpicture;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static cn.garlelix.wallpp.wallpicture.WallpicSupport.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.adapter.TabAdapter;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.WallPictureActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;
import cn.garlelix.wallpp.util.MD5Utils;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * A still-wallpaper category ("情侣", type love): its group tabs, the pages of picture pairs, a tap
 * on a picture and the pair download.
 */
@RunWith(RobolectricTestRunner.class)
public class WallPictureActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WallPictureActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so the activity starts from this config; the last
        // test edits the config and builds a second activity so that the edit is picked up.
        TestSupport.loadConfig();
        Intent intent = new Intent(app, WallPictureActivity.class)
                .putExtra("name", "情侣")
                .putExtra("type", "love");
        activity = Robolectric.buildActivity(WallPictureActivity.class, intent).setup().get();
    }

    /** The pair list of the first tab, once its first page is shown. */
    private RecyclerView firstTabList() throws InterruptedException {
        final ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager has no adapter until the group list is loaded, so that is waited for first.
        idleUntil("group tabs", () -> pager.getAdapter() != null);
        final Fragment page = ((TabAdapter) pager.getAdapter()).getItem(0);
        // Waits for the page fragment's view to exist and then for its list to hold at least one
        // pair.
        idleUntil("first page of pairs", () -> page.getView() != null
                && ((RecyclerView) page.getView().findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0);
        return page.getView().findViewById(R.id.rv_list);
    }

    @Test
    public void showsTitleGroupTabsAndPagesThePairs() throws Exception {
        assertEquals("情侣", ((TextView) activity.findViewById(R.id.tv_page_name)).getText().toString());
        RecyclerView list = firstTabList();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("情侣", pager.getAdapter().getPageTitle(0));
        assertEquals("甜蜜", pager.getAdapter().getPageTitle(1));
        assertEquals(30, list.getAdapter().getItemCount());

        // Scrolling to the end asks for the next page: the group has 32 pairs.
        list.scrollToPosition(29);
        // The count reaches 32 only once the second page, of 2 pairs, is asked for and appended to
        // the first 30.
        idleUntil("second page of pairs", () -> list.getAdapter().getItemCount() == 32);
    }

    @Test
    public void tapOnAPictureOpensTheViewerOnThatPictureOfThePair() throws Exception {
        RecyclerView list = firstTabList();
        // riv_image2 is the second picture of pair 0, so the viewer should open at position 1 of
        // the two pictures this tap puts into BaseApp's image list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.riv_image2).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallPictureDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
        List<Image> images = BaseApp.getApplication().getImages();
        assertEquals(2, images.size());
        assertEquals(url("/files/pair/g6_1a.png"), images.get(0).getImageurl());
        assertEquals(url("/files/pair/g6_1b.png"), images.get(1).getImageurl());
        // The second picture carries the pair's uploader, uid 103 with nick 木木.
        assertEquals(103, images.get(1).getUid());
        assertEquals("木木", images.get(1).getNick());
    }

    @Test
    public void downloadButtonSavesBothPicturesToTheGallery() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecyclerView list = firstTabList();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_download).performClick();

        File dir = new File(Environment.getExternalStorageDirectory(), "美美壁纸");
        // Pair 1's pictures are g6_2a and g6_2b; each is saved in the 美美壁纸 folder under the MD5 of
        // its URL plus .png.
        final File first = new File(dir, MD5Utils.encode(url("/files/pair/g6_2a.png")) + ".png");
        final File second = new File(dir, MD5Utils.encode(url("/files/pair/g6_2b.png")) + ".png");
        idleUntil("both pictures saved", () -> first.length() > 0 && second.length() > 0);
        // Runs the main looper so the toast posted after both saves is shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("保存成功，快去看看吧~"));
    }

    /** Lets the requests made so far be answered on the main thread. */
    private static void answered() throws InterruptedException {
        // Ten rounds of 50 ms real sleep and 50 ms of main-looper time, about half a second in
        // all, let replies from other threads arrive and their callbacks run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        TestSupport.answered();
    }

    @Test
    public void pairsLoadWithoutFilledAdsAndAFailedPageIsAskedForAgain() throws Exception {
        // The screen is built again with the ad slots on, so its pages load through the ad callbacks.
        activity.finish();
        // Set before the rebuild, so only the second activity loads with ad_love on.
        BaseApp.getApplication().getConfig().getConfig().setAd_love(1);
        activity = Robolectric.buildActivity(WallPictureActivity.class, activity.getIntent()).setup().get();
        RecyclerView pairs = firstTabList();
        // No ad filled: the slots after pairs 5, 10, 20 and 30 are left out.
        assertEquals(30, pairs.getAdapter().getItemCount());
        // GroupImage requests now get HTTP 500, so the page asked for at the end of the list
        // fails.
        TestBaseApp.server.fail("GroupImage");
        pairs.scrollToPosition(29);
        answered();
        // Passing no types lets every request be answered again; scrolling to the top and back
        // near the end makes the list ask for the failed page anew, bringing it to 32.
        TestBaseApp.server.fail();
        pairs.scrollToPosition(0);
        answered();
        pairs.scrollToPosition(25);
        idleUntil("the failed page loads on the next try", () -> pairs.getAdapter().getItemCount() == 32);
    }
}
