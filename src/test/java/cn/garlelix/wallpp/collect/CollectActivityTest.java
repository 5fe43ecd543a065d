/*
 * Tests the favourites screen against the server at Constant.BASE_URL. The @Before step creates a
 * new user with Login and signs it in, and each test adds favourites with direct AddFavorite calls
 * before it builds CollectActivity with Robolectric. The helpers select a ViewPager tab and
 * re-find that tab's rv_list through the fragment manager inside idleUntil conditions. They then
 * tap rows and read the Intent the activity started, along with the image or video lists it left
 * in BaseApp. TestBaseApp.server.fail makes named requests fail while a test checks how the screen
 * responds to errors.
 */
package cn.garlelix.wallpp.collect;

import static cn.garlelix.wallpp.TestSupport.answered;
import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.album.AlbumDetailActivity;
import cn.garlelix.wallpp.module.collect.AlbumCollectFragment;
import cn.garlelix.wallpp.module.collect.CollectActivity;
import cn.garlelix.wallpp.module.collect.DynamicCollectFragment;
import cn.garlelix.wallpp.module.collect.HeadCollectFragment;
import cn.garlelix.wallpp.module.collect.OtherCollectFragment;
import cn.garlelix.wallpp.module.collect.WallpaperCollectFragment;
import cn.garlelix.wallpp.module.dynamic.DynamicWallPictureActivity;
import cn.garlelix.wallpp.module.head.HeadDetailActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My favourites (CollectActivity): one tab per kind, each listing what the signed-in user
 * favourited on the server, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {

    /**
     * The uid that Login returns for this test's user; every AddFavorite call and
     * TestSupport.signIn use it.
     */
    private String uid;
    /**
     * Each test assigns this only after its favourites exist, because the tabs load on setup;
     * every helper below reads it, so they must not run before that.
     */
    private CollectActivity activity;

    /**
     * Makes a blocking GET on the test thread, appends the query to Constant.BASE_URL, and parses
     * the body as a JSON object, separate from the app's own networking.
     */
    static JsonObject get(String query) throws IOException {
        Request request = new Request.Builder().url(Constant.BASE_URL + "?" + query).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /**
     * The openid ends in System.nanoTime, so each test gets a fresh user with no favourites from
     * earlier tests; Login's "data" field is read as the uid string.
     */
    @Before
    public void signIn() throws IOException {
        TestSupport.loadConfig();
        uid = get("type=Login&platform=1&nick=n&openid=collect-" + System.nanoTime()).get("data").getAsString();
        TestSupport.signIn(uid);
    }

    /**
     * Requires code 1, which means "added"; adding an id that is already favourited answers 2 and
     * removes it, as anUnfavouritedPictureLeavesOnRefresh shows. stype picks the kind: 2 → tab 0,
     * 3 → tab 1, 4 → tab 2, 1 → tab 3, 5 → tab 4.
     */
    private void favourite(int stype, int id) throws IOException {
        assertEquals(1, get("type=AddFavorite&stype=" + stype + "&uid=" + uid + "&paraid=" + id).get("code").getAsInt());
    }

    /** The list of the tab's fragment, once it has its view. */
    private RecyclerView list(Class<? extends Fragment> tab) {
        // A tab's fragment can exist without a view, or not exist yet, so null means "not ready".
        // Callers therefore call this again inside wait conditions instead of keeping the result.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    /** Shows tab index, waits for count items and taps the first one (its view id, or the row). */
    private Intent openFirst(int index, Class<? extends Fragment> tab, int count, int viewId) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index);
        // The count alone can match before layout, so the wait also needs a bound ViewHolder at
        // position 0; for example, tab 0 with two pictures waits for count 2 and a first row.
        idleUntil(tab.getSimpleName() + " lists " + count, () -> list(tab) != null && list(tab).getAdapter().getItemCount() == count
                && list(tab).findViewHolderForAdapterPosition(0) != null);
        // A viewId of 0 taps the whole row, and any other id taps that child, as the avatar tab
        // does with riv_image; the result is null if nothing was started.
        View row = list(tab).findViewHolderForAdapterPosition(0).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }


    /** Shows tab index with 30 items, fails one load-more, then pulls again for the 31st item. */
    private void loadMoreAfterAFailure(int index, Class<? extends Fragment> tab) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index);
        // A page is 30 items, so with 31 favourites only the 31st is left for load-more.
        idleUntil(tab.getSimpleName() + " lists 30", () -> list(tab) != null && list(tab).getAdapter().getItemCount() == 30);
        // The cast holds because the list's direct parent is the SmartRefreshLayout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list(tab).getParent();
        // Only the Favorite request is made to fail, so the first load-more gets an error;
        // answered() waits until that reply has been handled.
        TestBaseApp.server.fail("Favorite");
        refresh.autoLoadMore();
        answered();
        // fail() with no names comes before the second pull, and reaching 31 proves the failed
        // page was asked for again rather than skipped.
        TestBaseApp.server.fail();
        refresh.autoLoadMore();
        idleUntil(tab.getSimpleName() + " lists 31", () -> list(tab).getAdapter().getItemCount() == 31);
    }

    /** Shows tab index with one item, pulls to refresh and taps the row before the answer. */
    private void tapDuringRefresh(int index, Class<? extends Fragment> tab) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(index);
        // Waits for the single row and its ViewHolder, so the row view can be tapped directly.
        idleUntil(tab.getSimpleName() + " lists 1", () -> list(tab) != null && list(tab).getAdapter().getItemCount() == 1
                && list(tab).findViewHolderForAdapterPosition(0) != null);
        View row = list(tab).findViewHolderForAdapterPosition(0).itemView;
        ((SmartRefreshLayout) list(tab).getParent()).autoRefresh();
        // The tap lands while the refresh started on the previous line is still waiting for its
        // reply, and the next line requires that no activity was started.
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Waits until the refresh settles back at one item, so the next tab starts from a steady
        // list.
        idleUntil(tab.getSimpleName() + " lists 1 again", () -> list(tab).getAdapter().getItemCount() == 1);
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextPull() throws Exception {
        // 31 favourites each for stypes 2, 3 and 1 (tabs 0, 1 and 3) put exactly one item past the
        // first page of each.
        for (int id = 1; id <= 31; id++) {
            favourite(2, id);
            favourite(3, id);
            favourite(1, id);
        }
        // The activity is built only after all 93 favourites exist.
        activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        loadMoreAfterAFailure(0, WallpaperCollectFragment.class);
        loadMoreAfterAFailure(1, DynamicCollectFragment.class);
        loadMoreAfterAFailure(3, AlbumCollectFragment.class);
    }

    @Test
    public void aFailedFirstPageOffersRetryAndARowTappedDuringARefreshOpensNothing() throws Exception {
        favourite(2, 1);
        favourite(1, 1);
        // Set before setup, so the first page request of the first tab fails.
        TestBaseApp.server.fail("Favorite");
        activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        answered();
        // The retry button is found two levels above rv_list, in the view that shows the error
        // state.
        View retry = ((View) list(WallpaperCollectFragment.class).getParent().getParent()).findViewById(R.id.core_btn_retry);
        assertTrue(retry.isShown());
        // Failures are cleared first, so the retry's reload succeeds and tab 0 then holds the one
        // picture that tapDuringRefresh expects.
        TestBaseApp.server.fail();
        retry.performClick();

        tapDuringRefresh(0, WallpaperCollectFragment.class);
        // Tab 3 lists the single album favourited with stype 1.
        tapDuringRefresh(3, AlbumCollectFragment.class);
    }

    @Test
    public void favouritesOfEachKindShowInTheirTabsAndOpenTheirScreens() throws Exception {
        // Favourites: two pictures (stype 2), one video (3), avatar 201 (4), album 1 (1) and item
        // 301 (5), one kind per tab in order.
        favourite(2, 1);
        favourite(2, 2);
        favourite(3, 1);
        favourite(4, 201);
        favourite(1, 1);
        favourite(5, 301);
        activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.tv_page_name)).getText().toString());

        // Tab 0 has two pictures; tapping the first opens the viewer at position 0, with BaseApp's
        // images ordered newest first.
        Intent picture = openFirst(0, WallpaperCollectFragment.class, 2, 0);
        assertEquals(WallPictureDetailActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(0, picture.getIntExtra("position", -1));
        // Newest first: picture 2 was favourited last.
        assertEquals(2, BaseApp.getApplication().getImages().get(0).getId());
        assertEquals(1, BaseApp.getApplication().getImages().get(1).getId());

        // The video tab hands its list to BaseApp's dynamic wallpapers before it opens the player.
        Intent video = openFirst(1, DynamicCollectFragment.class, 1, 0);
        assertEquals(DynamicWallPictureActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, BaseApp.getApplication().getDynamicWallpapers().get(0).getId());

        // Tapping the avatar tab's image replaces BaseApp's images with that tab's list, so item 0
        // is 201.
        Intent avatar = openFirst(2, HeadCollectFragment.class, 1, R.id.riv_image);
        assertEquals(HeadDetailActivity.class.getName(), avatar.getComponent().getClassName());
        assertEquals(201, BaseApp.getApplication().getImages().get(0).getId());

        Intent album = openFirst(3, AlbumCollectFragment.class, 1, 0);
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        // The album screen gets the album id as the "id" extra rather than through BaseApp.
        assertEquals(1, album.getIntExtra("id", 0));

        Intent other = openFirst(4, OtherCollectFragment.class, 1, 0);
        assertEquals(WallPictureDetailActivity.class.getName(), other.getComponent().getClassName());
        // The other tab opens the picture viewer; item 301's image URL is the server's URL plus
        // /files/img/f301.png.
        assertEquals(TestBaseApp.server.url() + "/files/img/f301.png", BaseApp.getApplication().getImages().get(0).getImageurl());
    }

    @Test
    public void anUnfavouritedPictureLeavesOnRefresh() throws Exception {
        // Pictures 5 and 6 are favourited in that order, so 6 is first in the list.
        favourite(2, 5);
        favourite(2, 6);
        activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
        idleUntil("both pictures", () -> list(WallpaperCollectFragment.class) != null
                && list(WallpaperCollectFragment.class).getAdapter().getItemCount() == 2);

        // Favouriting picture 6 again (in the viewer) takes it out of the favourites.
        assertEquals(2, get("type=AddFavorite&stype=2&uid=" + uid + "&paraid=6").get("code").getAsInt());
        // After the server-side removal, only a pull-to-refresh reloads the list; the screen is
        // not told about the change.
        SmartRefreshLayout refresh = (SmartRefreshLayout) list(WallpaperCollectFragment.class).getParent();
        refresh.autoRefresh();
        idleUntil("one picture left", () -> list(WallpaperCollectFragment.class).getAdapter().getItemCount() == 1
                && list(WallpaperCollectFragment.class).findViewHolderForAdapterPosition(0) != null);
        // The one row left is picture 5, which the tap puts at index 0 of BaseApp's images.
        list(WallpaperCollectFragment.class).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(5, BaseApp.getApplication().getImages().get(0).getId());
    }
}
