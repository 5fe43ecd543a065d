/*
 * Runs RecommendActivity, the daily picks screen, against TestBaseApp.server, whose PaperDayList
 * pages hold 20 pictures at three per day. The test reads the adapter's items as date groups
 * through groups(), and reads the sticky date headers by reflection through header().
 * networkDown() routes HTTP through a closed local port, so calls fail to connect. It also empties
 * OkGo's connection pool, because pooled connections would otherwise ignore the new proxy.
 * tearDown always puts the network back before destroying the screen, so a failed test cannot
 * leave later tests offline.
 */
package cn.garlelix.wallpp.recommend;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.recommend.RecommendActivity;
import cn.garlelix.wallpp.module.recommend.adapter.RecommendAdapter;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;

import com.gavin.com.library.listener.PowerGroupListener;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Daily picks: PaperDayList pages grouped by date under sticky date headers.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    /**
     * Kept so tearDown can destroy the screen that launch() built.
     */
    private ActivityController<RecommendActivity> controller;
    private RecommendActivity activity;

    @After
    public void tearDown() {
        networkDown(false);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private RecommendActivity launch() {
        controller = Robolectric.buildActivity(RecommendActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** About a second of frames and answers. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * With the network down every call fails to connect: it is sent through a proxy on a closed
     * local port.
     */
    private static void networkDown(boolean down) {
        if (down) {
            int port;
            // Port 0 asks for any free port. The socket is closed when the try block ends, so
            // connections to that port are refused.
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(port));
            // An empty http.nonProxyHosts lets no host skip the proxy, and that includes
            // localhost, which the JDK's default list lets through.
            System.setProperty("http.nonProxyHosts", "");
        } else {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }
        // Pooled keep-alive connections would reuse the old route and ignore the new proxy
        // setting. Evicting them makes the next call pick its route again, both when going down
        // and when coming back.
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.rv_list);
    }

    /** The date groups the list holds, in order. */
    private List<List<Image>> groups() {
        // Each adapter item is one date group, a list of Image.
        RecommendAdapter adapter = (RecommendAdapter) list().getAdapter();
        List<List<Image>> groups = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            groups.add(adapter.getItem(i));
        }
        return groups;
    }

    /** The date header the list draws above group position, as "30/六月/2020". */
    private String header(int position) throws Exception {
        // The header view is reached through reflection. The test finds the field of type
        // PowerGroupListener in the first item decoration and asks it for the group view at
        // position. If no such field exists, it throws an AssertionError.
        RecyclerView.ItemDecoration decoration = list().getItemDecorationAt(0);
        for (Field field : decoration.getClass().getDeclaredFields()) {
            if (field.getType() == PowerGroupListener.class) {
                field.setAccessible(true);
                View view = ((PowerGroupListener) field.get(decoration)).getGroupView(position);
                // The header's text is tv_time followed by tv_title.
                return ((TextView) view.findViewById(R.id.tv_time)).getText().toString()
                        + ((TextView) view.findViewById(R.id.tv_title)).getText().toString();
            }
        }
        throw new AssertionError("no group listener");
    }

    /**
     * Checks the group's size and that every picture in it carries the given date.
     */
    private static void assertGroup(List<Image> group, String date, int size) {
        assertEquals(size, group.size());
        for (Image image : group) {
            assertEquals(date, image.getDate());
        }
    }

    @Test
    public void picksAreGroupedByDayNewestFirstAndPagedAndRefreshed() throws Exception {
        launch();
        assertEquals("每日推荐", ((TextView) activity.findViewById(R.id.tv_page_name)).getText().toString());
        // The first page holds 20 pictures, three a day: 30 June back to 24 June (two of its three).
        idleUntil("7 groups", () -> groups().size() == 7);
        // The 20 pictures at three a day fill six days, 30 June to 25 June, which is 18 pictures.
        // That leaves 2 for 24 June, so there are 7 groups and the last holds 2.
        assertGroup(groups().get(0), "2020-06-30", 3);
        assertGroup(groups().get(6), "2020-06-24", 2);
        assertEquals("30/六月/2020", header(0));
        assertEquals("24/六月/2020", header(6));

        // Scrolling to the last group makes the screen ask for the next page.
        list().scrollToPosition(6);
        idleUntil("14 groups", () -> groups().size() == 14);
        // The day split across the two pages is one group.
        assertGroup(groups().get(6), "2020-06-24", 3);
        // The second page's 20 pictures give 1 to 24 June, 18 to the six days from 23 to 18 June,
        // and 1 to 17 June. That makes groups 7 to 13, 14 groups in all.
        assertGroup(groups().get(13), "2020-06-17", 1);

        // Pulled down at the top of the list.
        list().scrollToPosition(0);
        // The 20 ms lets the scroll to the top take effect. autoRefresh returns true only when a
        // refresh actually starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoRefresh());
        // The refresh replaces the list with the first page instead of appending to it, so 24 June
        // holds 2 pictures again.
        idleUntil("7 groups", () -> groups().size() == 7);
        assertGroup(groups().get(6), "2020-06-24", 2);
    }

    @Test
    public void tappingAPictureOpensItWithItsDaysPictures() throws Exception {
        launch();
        idleUntil("7 groups", () -> groups().size() == 7);
        // Each group row contains its own RecyclerView of pictures. Child 1 of the first group is
        // the second picture of 30 June.
        RecyclerView day = list().getChildAt(0).findViewById(R.id.rv_list);
        day.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallPictureDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        List<Image> images = BaseApp.getApplication().getImages();
        assertEquals(3, images.size());
        // The viewer receives the position inside the day, and the application's image list is set
        // to that day's three pictures, not to the whole list.
        assertEquals(2, images.get(1).getId());
    }

    @Test
    public void failedFirstPageOffersRetry() throws Exception {
        // The network is taken down before launch, so the very first page fails and the retry view
        // appears.
        networkDown(true);
        launch();
        View retry = activity.findViewById(R.id.core_btn_retry);
        idleUntil("the retry view shows", retry::isShown);

        networkDown(false);
        retry.performClick();
        idleUntil("7 groups", () -> groups().size() == 7);
        assertTrue(list().isShown());
    }

    @Test
    public void failedNextPageIsAskedForAgain() throws Exception {
        launch();
        idleUntil("7 groups", () -> groups().size() == 7);
        // The network goes down only after the first page has loaded, so just the second page's
        // request fails. settle() gives that failure time to come back.
        networkDown(true);
        list().scrollToPosition(6);
        settle();

        networkDown(false);
        // The request count is recorded before the scrolling, so the assertion below can tell
        // exactly how many pages were asked for.
        int before = TestBaseApp.server.requests("PaperDayList");
        // The user scrolls up and back down to the end.
        for (int position : new int[]{0, 3, 6}) {
            list().scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        idleUntil("14 groups", () -> groups().size() == 14);
        // The second page, not the third.
        assertGroup(groups().get(7), "2020-06-23", 3);
        // Exactly one more PaperDayList request was sent. The failed page is asked for once again,
        // and it is neither skipped nor requested twice.
        assertEquals(before + 1, TestBaseApp.server.requests("PaperDayList"));
    }
}
