/*
 * Tests the album page: a header, and one refresh layout whose pull-ups page the pictures (20 a
 * page) and then the comments (10 a page), plus the heart, comment praise, sharing, and a page
 * whose album request fails. open builds the page for an id and waits until the title is filled
 * from the server. heart reads the resource the heart drawable came from, which tells the normal
 * icon from the selected one. setUp signs in as "0", which the favourite test treats as a guest;
 * other tests sign in as their own user, and request counts are read relative, because the server
 * is shared by every test.
 */
package cn.garlelix.wallpp.album;

import static cn.garlelix.wallpp.TestSupport.answered;
import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static cn.garlelix.wallpp.album.AlbumSupport.count;
import static cn.garlelix.wallpp.album.AlbumSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.album.AlbumDetailActivity;
import cn.garlelix.wallpp.module.me.LoginActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * An album page on the stand-in server: album 1 has 25 pictures (pages of 20) and 14 comments
 * (pages of 10).
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest {

    /**
     * The application Robolectric created for this test, used as the intents' Context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.loadConfig();
        TestSupport.signIn("0");
    }

    /**
     * A page returned by open has its header loaded; the failure test builds its page directly
     * because its title never fills.
     */
    private AlbumDetailActivity open(int id) throws InterruptedException {
        Intent intent = new Intent(app, AlbumDetailActivity.class).putExtra("id", id);
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        idleUntil("album shown", () -> text(activity, R.id.tv_title).length() > 0);
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so views outside the content layout are found too.
     */
    private static String text(AlbumDetailActivity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static int heart(AlbumDetailActivity activity) {
        ImageView love = activity.findViewById(R.id.iv_love);
        // getCreatedFromResId gives the mipmap id the drawable was made from, compared with
        // R.mipmap.ic_love_normal or ic_love_selected.
        return shadowOf(love.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void picturesPageOnThenTheCommentsAndAPictureOpensTheViewer() throws Exception {
        AlbumDetailActivity activity = open(1);
        RecyclerView pictures = activity.findViewById(R.id.rv_list);
        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        assertEquals("专辑 01 · 星河入梦", text(activity, R.id.tv_title));
        assertEquals("精选 25 张高清图片", text(activity, R.id.tv_desc));
        // The header already shows 14 comments, but the comment list stays empty until the
        // pictures are used up.
        assertEquals("14", text(activity, R.id.tv_comment_count));
        assertEquals(20, count(pictures));
        assertEquals(0, count(comments));

        // One pull-up loads pictures 21–25; as that is the last picture page, the first 10
        // comments follow.
        assertTrue(refresh.autoLoadMore());
        idleUntil("last pictures, then the first comments", () -> count(pictures) == 25 && count(comments) == 10);
        assertEquals(TestBaseApp.server.comments(1).get(0), text(row(comments, 0), R.id.tv_content));
        // 10 + 4 = 14, so the second pull-up brings the rest and a third returns false.
        assertTrue(refresh.autoLoadMore());
        idleUntil("older comments", () -> count(comments) == 14);
        assertFalse("nothing after the last comment", refresh.autoLoadMore());

        // Row 24 is the 25th picture; the viewer gets position 24, and the full list of 25
        // pictures is handed over through BaseApp rather than in the intent.
        row(pictures, 24).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallPictureDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(24, viewer.getIntExtra("position", -1));
        assertEquals(25, BaseApp.getApplication().getImages().size());
    }

    @Test
    public void favouriteAsksAGuestToSignInThenAddsTheAlbumOnce() throws Exception {
        AlbumDetailActivity guest = open(7);
        guest.findViewById(R.id.iv_love).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        // A guest's tap opens the login screen and leaves the heart unselected.
        assertEquals(R.mipmap.ic_love_normal, heart(guest));

        TestSupport.signIn("105");
        AlbumDetailActivity activity = open(7);
        // The AddFavorite counter is cumulative for the whole run, so only the difference is
        // checked.
        int sent = TestBaseApp.server.requests("AddFavorite");
        activity.findViewById(R.id.iv_love).performClick();
        idleUntil("favourite added", () -> heart(activity) == R.mipmap.ic_love_selected);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertTrue(TestBaseApp.server.favorites("105", 1).contains(7));

        // A second tap on a favourited album sends nothing, so it stays a favourite.
        activity.findViewById(R.id.iv_love).performClick();
        // The pause gives any request from the second tap time to reach the server, and the idle
        // runs any callback, before asserting that exactly one AddFavorite was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent + 1, TestBaseApp.server.requests("AddFavorite"));
        assertEquals(R.mipmap.ic_love_selected, heart(activity));
        assertTrue(TestBaseApp.server.favorites("105", 1).contains(7));

        // Opened again, the album shows as favourited.
        AlbumDetailActivity again = open(7);
        // A newly opened page shows the heart selected, so the favourite state comes from the
        // server rather than from the earlier page.
        assertEquals(R.mipmap.ic_love_selected, heart(again));
    }

    @Test
    public void aCommentsPraiseCountsOnce() throws Exception {
        TestSupport.signIn("106");
        AlbumDetailActivity activity = open(2);
        RecyclerView comments = activity.findViewById(R.id.rv_comments);
        idleUntil("comments", () -> count(comments) > 0);
        // Row 0's praise count, taken after the comments arrive.
        int before = Integer.parseInt(text(row(comments, 0), R.id.tv_love));

        row(comments, 0).findViewById(R.id.ll_love).performClick();
        idleUntil("praised", () -> text(row(comments, 0), R.id.tv_love).equals(String.valueOf(before + 1)));
        // Taken after the first praise is shown, so it counts only the second tap's request.
        int sent = TestBaseApp.server.requests("CommentPraise");
        row(comments, 0).findViewById(R.id.ll_love).performClick();
        // The second tap does reach the server; the pause and idle let its answer's callback run
        // before checking that the shown count stays at before + 1.
        idleUntil("second praise answered", () -> TestBaseApp.server.requests("CommentPraise") == sent + 1);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(before + 1), text(row(comments, 0), R.id.tv_love));
    }

    @Test
    public void shareSendsTheCoverPicture() throws Exception {
        AlbumDetailActivity activity = open(1);
        // The tap opens a share dialog; idling shows it so its QQ option can be tapped.
        activity.findViewById(R.id.ll_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq).performClick();
        // The snackbar appears once the share reports back.
        idleUntil("share reported", () -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("分享成功，么么哒~", text(activity, android.support.design.R.id.snackbar_text));
        boolean coverShared = false;
        // Any ShareSDK log line for a QQ share naming /files/album/a1.png, album 1's cover, is
        // enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShareSDK")) {
            coverShared |= item.msg.startsWith("QQ share") && item.msg.contains("/files/album/a1.png");
        }
        assertTrue(coverShared);
    }


    @Test
    public void aFailedPicturesPageIsAskedForAgain() throws Exception {
        AlbumDetailActivity activity = open(1);
        RecyclerView pictures = activity.findViewById(R.id.rv_list);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // Only the next picture page fails; the page is already open.
        TestBaseApp.server.fail("ArticleContent");
        assertTrue(refresh.autoLoadMore());
        answered();
        TestBaseApp.server.fail();
        // Once the failed answer is handled and failures are lifted, a second pull-up must still
        // start a load and bring all 25 pictures.
        assertTrue("a second pull-up", refresh.autoLoadMore());
        idleUntil("the last pictures", () -> count(pictures) == 25);
    }

    @Test
    public void withTheAlbumFailedShareAndHeartDoNothing() throws Exception {
        // A signed-in user, so the heart would send a request rather than open the login screen if
        // the album had loaded.
        TestSupport.signIn("103");
        TestBaseApp.server.fail("ArticleContent");
        int sent = TestBaseApp.server.requests("AddFavorite");
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class,
                new Intent(app, AlbumDetailActivity.class).putExtra("id", 1)).setup().get();
        answered();
        activity.findViewById(R.id.ll_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_love).performClick();
        answered();
        // With the album failed, share opens no dialog, the heart sends no AddFavorite, and the
        // title stays empty.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(sent, TestBaseApp.server.requests("AddFavorite"));
        assertEquals("", text(activity, R.id.tv_title));
    }
}
