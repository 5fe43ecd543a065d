/*
 * Drives the upload screens under Robolectric against the HTTP server held by TestBaseApp. Before
 * each test a newly registered user is signed in and a PNG fetched from that server is written
 * into the app cache. Tests then either walk the picker, tag selection and submit flow, or seed
 * uploads directly and exercise delete mode. The click helper idles the main looper after each tap
 * so posted UI work runs before the next assertion, and row waits until a RecyclerView position is
 * bound. Results are checked on screen and through the server's own upload records and request
 * counts.
 */
package cn.garlelix.wallpp.upload;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.upload.SeletetabActivity;
import cn.garlelix.wallpp.module.upload.UploadActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * My uploads (UploadActivity) and the tag screen of a new upload (SeletetabActivity), for a new
 * signed-in user of the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {

    /**
     * One client shared by setup, get and storeUpload for every direct call the test makes to the
     * server.
     */
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Id returned by the Login call in setup; the server's upload records are queried and seeded
     * under it.
     */
    private String uid;
    /**
     * Cached PNG whose file Uri the picker result hands back and which storeUpload posts as the
     * image part.
     */
    private File picture;

    /**
     * Sends a synchronous GET to Constant.BASE_URL with the query after "?" and parses the whole
     * body as a JSON object, so callers block until the server answers; for the Login query the
     * new uid sits in its "data" field.
     */
    private JsonObject get(String query) throws IOException {
        Request request = new Request.Builder().url(Constant.BASE_URL + "?" + query).build();
        return new JsonParser().parse(http.newCall(request).execute().body().string()).getAsJsonObject();
    }

    /**
     * performClick alone only runs the listener; idling the main looper afterwards also runs
     * whatever the listener posted, such as adapter updates or showing a dialog. The quick
     * double-delete test calls performClick directly so nothing is drained between taps.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at position once it is laid out. */
    private static View row(RecyclerView list, int position) throws InterruptedException {
        // A position has no view holder until a layout pass binds it, so the lookup returns null
        // at first and idleUntil polls until it does not.
        idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Categories, sub tags and chosen tags are all compared by the text of the row's tv_key_word
     * view.
     */
    private static String tag(RecyclerView list, int position) throws InterruptedException {
        return ((TextView) row(list, position).findViewById(R.id.tv_key_word)).getText().toString();
    }

    @Before
    public void signInWithAPictureOnThePhone() throws IOException {
        // nanoTime in the openid makes every test log in as a distinct user, so upload counts for
        // uid are not mixed with other tests.
        uid = get("type=Login&platform=2&nick=n&openid=upload-" + System.nanoTime()).get("data").getAsString();
        TestSupport.signIn(uid);
        // The bytes come from the server's file path and are written under the app cache
        // directory, where the activity can read them by path.
        byte[] png = http.newCall(new Request.Builder().url(TestBaseApp.server.url() + "/files/img/p1.png").build())
                .execute().body().bytes();
        picture = new File(BaseApp.getApplication().getCacheDir(), "mine.png");
        Files.write(picture.toPath(), png);
    }

    @Test
    public void pickedPictureWithACategoryAndTagsIsUploadedAndListed() throws Exception {
        // grid is taken now but checked only at the end, after the tag screen finishes and this
        // list reloads.
        UploadActivity uploads = Robolectric.buildActivity(UploadActivity.class).setup().get();
        RecyclerView grid = uploads.findViewById(R.id.rv_list);
        // The picker coming back without a picture opens nothing.
        click(uploads.findViewById(R.id.ll_upload));
        ShadowActivity.IntentForResult pick = shadowOf(uploads).getNextStartedActivityForResult();
        // Clearing started activities before delivering the result means the null check that
        // follows sees only what the result handler itself started.
        shadowOf(uploads).clearNextStartedActivities();
        shadowOf(uploads).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertNull(shadowOf(uploads).getNextStartedActivity());

        click(uploads.findViewById(R.id.ll_upload));
        pick = shadowOf(uploads).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(uploads).clearNextStartedActivities();
        // This time the result carries the file Uri, and the activity forwards the file's path as
        // the "path" extra.
        shadowOf(uploads).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent next = shadowOf(uploads).getNextStartedActivity();
        assertEquals(picture.getPath(), next.getStringExtra("path"));

        // Built from the forwarded Intent so the tag screen gets the same path extra.
        SeletetabActivity tags = Robolectric.buildActivity(SeletetabActivity.class, next).setup().get();
        RecyclerView categories = tags.findViewById(R.id.rl_list1);
        RecyclerView subs = tags.findViewById(R.id.rl_list2);
        RecyclerView chosen = tags.findViewById(R.id.rl_list3);
        click(tags.findViewById(R.id.ll_add));
        // Categories load asynchronously after ll_add; the count of five and their order come from
        // the server's data.
        idleUntil("the categories", () -> categories.getAdapter().getItemCount() == 5);
        assertEquals("风景", tag(categories, 0));
        // Choosing a category hides the category panel ll_list1 and loads its three sub tags.
        click(row(categories, 0));
        idleUntil("the tags of 风景", () -> subs.getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, tags.findViewById(R.id.ll_list1).getVisibility());
        click(row(subs, 0));
        click(row(subs, 1));
        // Commit puts the category first and then the two tapped tags, so two taps give three
        // chosen rows.
        click(tags.findViewById(R.id.btn_commit));
        assertEquals(3, chosen.getAdapter().getItemCount());
        assertEquals("风景", tag(chosen, 0));
        assertEquals("山水", tag(chosen, 1));
        assertEquals("星空", tag(chosen, 2));

        click(tags.findViewById(R.id.btn_submit));
        // The upload answers asynchronously, so isFinishing is polled instead of checked once.
        idleUntil("the screen closes", tags::isFinishing);
        assertEquals("上传成功，等待审核", ShadowToast.getTextOfLatestToast());
        List<String> stored = TestBaseApp.server.uploads(uid);
        assertEquals(1, stored.size());
        // Only the prefix is fixed: server upload path, uid and an underscore; the rest of the
        // name is not checked.
        assertTrue(stored.get(0).startsWith(TestBaseApp.server.url() + "/files/upload/" + uid + "_"));
        // The list behind reloads and shows the new upload under review.
        idleUntil("the new upload listed", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals("审核中", ((TextView) row(grid, 0).findViewById(R.id.tv_status)).getText().toString());
    }

    /** Uploads the picture and stores its record for uid on the stand-in server, as the upload screen does. */
    private void storeUpload() throws Exception {
        // Posts the picture as multipart part "image" next to "uid"; the response body is taken as
        // the stored image URL for the record below.
        String url = http.newCall(new Request.Builder().url(TestBaseApp.server.url() + "/upload.ashx")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("uid", uid)
                        .addFormDataPart("image", "mine.png", RequestBody.create(MediaType.parse("image/png"), picture))
                        .build()).build()).execute().body().string();
        // The record is stored with UserUpload, and the test requires code 1 before going on.
        assertEquals(1, get("type=UserUpload&tag=a,&mainid=1&subid=11,&uid=" + uid + "&image=" + url).get("code").getAsInt());
    }

    @Test
    public void deleteModeAsksFirstThenRemovesTheUpload() throws Exception {
        // Seeded before the activity opens so its first load already lists it.
        storeUpload();
        UploadActivity uploads = Robolectric.buildActivity(UploadActivity.class).setup().get();
        RecyclerView grid = uploads.findViewById(R.id.rv_list);
        idleUntil("my upload", () -> grid.getAdapter().getItemCount() == 1);
        // Delete icons stay hidden until delete mode is on.
        assertEquals(View.GONE, row(grid, 0).findViewById(R.id.iv_delete).getVisibility());

        // ll_delete switches delete mode on, and its label becomes 取消 while it is on.
        click(uploads.findViewById(R.id.ll_delete));
        assertEquals("取消", ((TextView) uploads.findViewById(R.id.tv_delete)).getText().toString());
        click(row(grid, 0).findViewById(R.id.iv_delete));
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancelling closes the dialog and the server still holds the record.
        click(ask.findViewById(R.id.btn_cancel));
        assertFalse(ask.isShowing());
        assertEquals(1, TestBaseApp.server.uploads(uid).size());

        click(row(grid, 0).findViewById(R.id.iv_delete));
        // Confirming this time removes the upload from both the list and the server.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit));
        idleUntil("the upload gone from the list", () -> grid.getAdapter().getItemCount() == 0);
        assertTrue(TestBaseApp.server.uploads(uid).isEmpty());
    }

    @Test
    public void submitWithoutTagsIsRefused() throws Exception {
        // Opened directly with the path extra, skipping the picker.
        Intent intent = new Intent(BaseApp.getApplication(), SeletetabActivity.class).putExtra("path", picture.getPath());
        SeletetabActivity tags = Robolectric.buildActivity(SeletetabActivity.class, intent).setup().get();
        // Counts are compared with the value taken here, so requests sent earlier in the run do
        // not matter.
        int uploadsBefore = TestBaseApp.server.requests("upload");

        click(tags.findViewById(R.id.btn_submit));
        assertEquals("请先选择标签", ShadowToast.getTextOfLatestToast());
        assertFalse(tags.isFinishing());
        assertEquals(uploadsBefore, TestBaseApp.server.requests("upload"));
    }

    @Test
    public void submitSendsOnlyCommittedTagsWithTheirCategory() throws Exception {
        Intent intent = new Intent(BaseApp.getApplication(), SeletetabActivity.class).putExtra("path", picture.getPath());
        SeletetabActivity tags = Robolectric.buildActivity(SeletetabActivity.class, intent).setup().get();
        RecyclerView categories = tags.findViewById(R.id.rl_list1);
        RecyclerView subs = tags.findViewById(R.id.rl_list2);
        int uploadsBefore = TestBaseApp.server.requests("upload");
        click(tags.findViewById(R.id.ll_add));
        idleUntil("the categories", () -> categories.getAdapter().getItemCount() == 5);
        click(row(categories, 0));
        idleUntil("the tags of 风景", () -> subs.getAdapter().getItemCount() == 3);
        // The sub tag is tapped but not committed.
        click(row(subs, 0));
        // A tapped but uncommitted tag is not chosen yet.
        click(tags.findViewById(R.id.btn_submit));
        assertEquals("请先选择标签", ShadowToast.getTextOfLatestToast());
        assertEquals(uploadsBefore, TestBaseApp.server.requests("upload"));

        click(tags.findViewById(R.id.btn_commit));
        // Looking into another category without committing keeps the committed 风景 and 山水.
        click(tags.findViewById(R.id.ll_add));
        // Row 1 is opened without committing anything in it; submit still sends the earlier
        // commit.
        click(row(categories, 1));
        idleUntil("the tags of 动漫", () -> subs.getAdapter().getItemCount() == 2);
        click(tags.findViewById(R.id.btn_submit));
        idleUntil("the screen closes", tags::isFinishing);
        assertEquals("上传成功，等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoDeletesConfirmedQuicklyRemoveBothUploads() throws Exception {
        storeUpload();
        // Two records for the same uid, so the grid starts with two rows.
        storeUpload();
        UploadActivity uploads = Robolectric.buildActivity(UploadActivity.class).setup().get();
        RecyclerView grid = uploads.findViewById(R.id.rv_list);
        idleUntil("my uploads", () -> grid.getAdapter().getItemCount() == 2);
        click(uploads.findViewById(R.id.ll_delete));
        // Both rows are captured before any delete, so each tap targets its original view even
        // after the list changes.
        View first = row(grid, 0);
        View second = row(grid, 1);

        // performClick without idling lets both confirmations fire before either removal has run;
        // the test then waits for the server and the list to both be empty.
        first.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        second.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_commit).performClick();
        idleUntil("both uploads gone", () -> TestBaseApp.server.uploads(uid).isEmpty() && grid.getAdapter().getItemCount() == 0);
    }
}
