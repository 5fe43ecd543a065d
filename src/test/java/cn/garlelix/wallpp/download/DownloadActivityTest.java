/*
 * Builds download records by opening each viewer with the extras the app passes, setting BaseApp's
 * lists first and clicking the viewer's download button. It then waits until DownloadRecordDao
 * holds the expected number of records of that type. DownloadActivity is then opened, and each tab
 * (type 1 pictures, 2 avatars, 3 videos, at pager index type − 1) must list its records newest
 * first. Tapping a tab's first row must start the matching viewer, with BaseApp's list filled from
 * the records. The source items come from direct server queries parsed with Gson into Image or
 * DynamicWallpaper lists.
 */
package cn.garlelix.wallpp.download;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.greendao.DownloadRecordDao;
import cn.garlelix.wallpp.module.download.DownloadActivity;
import cn.garlelix.wallpp.module.download.DownloadFragment;
import cn.garlelix.wallpp.module.dynamic.DynamicWallPictureActivity;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicWallpaper;
import cn.garlelix.wallpp.module.head.HeadDetailActivity;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * My downloads (DownloadActivity): what the picture viewer, the avatar viewer and the video player
 * saved, one tab per kind, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * The record table that download() polls to learn when a save has finished.
     */
    private final DownloadRecordDao dao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();

    /**
     * Makes a blocking GET on the test thread to Constant.BASE_URL plus the query, and parses the
     * body as a JSON object.
     */
    private static JsonObject get(String query) throws IOException {
        Request request = new Request.Builder().url(Constant.BASE_URL + "?" + query).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /**
     * Returns the data.DataList array that Gson turns into a list through the TypeTokens below.
     */
    private static JsonElement page(String query) throws IOException {
        return get(query).getAsJsonObject("data").get("DataList");
    }

    /** Opens the screen with the intent, taps its download button, waits for record number n of the type. */
    private void download(Class<? extends Activity> screen, Intent intent, int button, int type, long n) throws InterruptedException {
        // setClass changes the passed intent to target the screen; the main-looper idle lets the
        // screen's startup work run before its button is clicked.
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(button).performClick();
        // n is the total for the type after this save, so the second picture download waits for a
        // count of 2, not 1.
        idleUntil("download record " + n + " of type " + type, () -> dao.queryBuilder()
                .where(DownloadRecordDao.Properties.Type.eq(type)).count() == n);
    }

    /**
     * Every tab uses DownloadFragment, so the tab is told apart by its "type" argument; null means
     * it has no view yet.
     */
    private RecyclerView list(DownloadActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DownloadFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    /** Shows the tab of the type, checks its count and taps its first item. */
    private Intent openFirst(DownloadActivity activity, int type, int count) throws InterruptedException {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(type - 1);
        // The wait only needs a first row; the exact count is then asserted, so a wrong count
        // fails instead of waiting until the timeout.
        idleUntil("tab " + type, () -> list(activity, type) != null && list(activity, type).findViewHolderForAdapterPosition(0) != null);
        assertEquals(count, list(activity, type).getAdapter().getItemCount());
        list(activity, type).findViewHolderForAdapterPosition(0).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void downloadsShowInTheirTabsNewestFirstAndOpenTheirViewers() throws Exception {
        TestSupport.loadConfig();
        // Storage permission is granted before any download button is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Image> pictures = new Gson().fromJson(page("type=KeySearch&pageindex=0&pagesize=30&sort=0&key=星空"),
                new TypeToken<List<Image>>() {
                }.getType());
        List<Image> avatars = new Gson().fromJson(page("type=CategoryPaper&subid=41&sort=0&pageindex=0&pagesize=30"),
                new TypeToken<List<Image>>() {
                }.getType());
        List<DynamicWallpaper> videos = new Gson().fromJson(page("type=GroupDynamic&pagesize=30&sort=1&load=0&groupid=1&pageindex=0"),
                new TypeToken<List<DynamicWallpaper>>() {
                }.getType());

        // Saved in this order: a picture, an avatar, a video, another picture.
        BaseApp.getApplication().setImages(pictures);
        // The first picture saved is position 0: type 1, count 1.
        download(WallPictureDetailActivity.class, new Intent().putExtra("position", 0), R.id.iv_download, 1, 1);
        BaseApp.getApplication().setImages(avatars);
        // The avatar viewer gets the id and position of avatar 2 from the list just put into
        // BaseApp.
        download(HeadDetailActivity.class, new Intent().putExtra("id", avatars.get(2).getId()).putExtra("position", 2), R.id.ll_download, 2, 1);
        BaseApp.getApplication().setDynamicWallpapers(videos);
        // The video player gets the same position, page, group and sort extras a group grid
        // passes, and saves item 3.
        download(DynamicWallPictureActivity.class, new Intent().putExtra("position", 3).putExtra("page", 0)
                .putExtra("groupid", 1).putExtra("sort", 1), R.id.ll_download, 3, 1);
        BaseApp.getApplication().setImages(pictures);
        // The second picture saved is position 1, bringing type 1 to two records.
        download(WallPictureDetailActivity.class, new Intent().putExtra("position", 1), R.id.iv_download, 1, 2);

        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals("我的下载", ((TextView) activity.findViewById(R.id.tv_page_name)).getText().toString());

        // The picture at position 1 was saved last, so it comes first: the viewer opens at 0 and
        // BaseApp's images read [pictures[1], pictures[0]].
        Intent picture = openFirst(activity, 1, 2);
        assertEquals(WallPictureDetailActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(0, picture.getIntExtra("position", -1));
        assertEquals(pictures.get(1).getId(), BaseApp.getApplication().getImages().get(0).getId());
        assertEquals(pictures.get(0).getId(), BaseApp.getApplication().getImages().get(1).getId());

        Intent avatar = openFirst(activity, 2, 1);
        assertEquals(HeadDetailActivity.class.getName(), avatar.getComponent().getClassName());
        // Avatars and videos are matched by URL, because the record is checked through the URL it
        // stores.
        assertEquals(avatars.get(2).getImageurl(), BaseApp.getApplication().getImages().get(0).getImageurl());

        Intent video = openFirst(activity, 3, 1);
        assertEquals(DynamicWallPictureActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(videos.get(3).getImg_mp4(), BaseApp.getApplication().getDynamicWallpapers().get(0).getImg_mp4());
    }

    @Test
    public void aTabShownAgainOpensItsNewestDownload() throws Exception {
        TestSupport.loadConfig();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<Image> pictures = new Gson().fromJson(page("type=KeySearch&pageindex=0&pagesize=30&sort=0&key=星空"),
                new TypeToken<List<Image>>() {
                }.getType());
        BaseApp.getApplication().setImages(pictures);
        download(WallPictureDetailActivity.class, new Intent().putExtra("position", 0), R.id.iv_download, 1, 1);
        DownloadActivity activity = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        openFirst(activity, 1, 1);

        // Away to the last tab (the first tab's view goes), a new download, and back.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Without animation the pager jumps straight to the last tab, and the idle lets the first
        // tab's view be removed.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        BaseApp.getApplication().setImages(pictures);
        // The second picture is saved while tab 1 has no view.
        download(WallPictureDetailActivity.class, new Intent().putExtra("position", 1), R.id.iv_download, 1, 2);
        // Coming back must show both records, so the list is read again rather than kept from
        // before.
        openFirst(activity, 1, 2);
        assertEquals(2, BaseApp.getApplication().getImages().size());
        assertEquals(pictures.get(1).getId(), BaseApp.getApplication().getImages().get(0).getId());
    }
}
