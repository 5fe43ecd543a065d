/*
 * Drives the comment editor under Robolectric against the test API server, signed in as user 104.
 * The first test opens album 2's page and waits for its comments. It then taps the comment entry
 * and builds the editor from the intent that page started, so the editor gets exactly the extras
 * the page chose. After submitting, it checks the toast, the text the server stored, and the
 * page's list and counter. The second test opens the editor directly with id 2 and checks that
 * whitespace-only input is refused and never reaches the server.
 */
package cn.garlelix.wallpp.album;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static cn.garlelix.wallpp.album.AlbumSupport.count;
import static cn.garlelix.wallpp.album.AlbumSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.album.AddCommentActivity;
import cn.garlelix.wallpp.module.album.AlbumDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing a comment on album 2 of the stand-in server, signed in as user 104.
 */
@RunWith(RobolectricTestRunner.class)
public class AddCommentActivityTest {

    /**
     * The application Robolectric created for this test, used only as the Context of explicit
     * intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Config and sign-in run before every test because each test gets a new application.
        TestSupport.loadConfig();
        TestSupport.signIn("104");
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void aSentCommentShowsFirstOnTheAlbumPage() throws Exception {
        Intent intent = new Intent(app, AlbumDetailActivity.class).putExtra("id", 2);
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        RecyclerView comments = album.findViewById(R.id.rv_comments);
        // Comments arrive over HTTP after setup, so the counter is read only once the list has
        // rows; read earlier, before could come from an empty page.
        idleUntil("comments", () -> count(comments) > 0);
        TextView commentCount = album.findViewById(R.id.tv_comment_count);
        // The counter text must parse as an int; if it reads 3, the test later expects "4".
        int before = Integer.parseInt(text(commentCount));

        album.findViewById(R.id.tv_to_comment).performClick();
        // getNextStartedActivity hands back the intent the tap recorded; Robolectric does not
        // start the editor, so the test builds it from that intent.
        Intent editorIntent = shadowOf(album).getNextStartedActivity();
        AddCommentActivity editor = Robolectric.buildActivity(AddCommentActivity.class, editorIntent).setup().get();
        assertEquals("添加评论", text(editor.findViewById(R.id.tv_page_name)));
        ((EditText) editor.findViewById(R.id.et_cotent)).setText("  配色很舒服 ");
        editor.findViewById(R.id.btn_submit).performClick();

        // The editor finishes only after the server has answered the submit, so the checks below
        // run after the comment was sent.
        idleUntil("editor closed", editor::isFinishing);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        // The padded input "  配色很舒服 " must be stored trimmed, and the newest comment sits at index
        // 0 of the server's list.
        assertEquals("配色很舒服", TestBaseApp.server.comments(2).get(0));
        // Row 0 must hold the new text as well as the count rising by one, so the check fails if
        // the comment is added anywhere but first.
        idleUntil("album reloaded its comments",
                () -> count(comments) == before + 1 && text(row(comments, 0).findViewById(R.id.tv_content)).equals("配色很舒服"));
        assertEquals(String.valueOf(before + 1), text(commentCount));
    }

    @Test
    public void anEmptyCommentIsRefusedAndTheEditorStays() throws Exception {
        // The server is a static field shared by every test, and the first test adds to album 2,
        // so the size is taken here instead of assumed.
        int before = TestBaseApp.server.comments(2).size();
        Intent intent = new Intent(app, AddCommentActivity.class).putExtra("id", 2);
        AddCommentActivity editor = Robolectric.buildActivity(AddCommentActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.et_cotent)).setText("   ");
        editor.findViewById(R.id.btn_submit).performClick();

        // The refusal is awaited as the latest toast; the editor must then stay open with the
        // server's comment count unchanged.
        idleUntil("refusal shown", () -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());
        assertEquals(before, TestBaseApp.server.comments(2).size());
    }
}
