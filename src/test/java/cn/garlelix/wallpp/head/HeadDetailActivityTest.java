/*
 * Checks the avatar viewer when it opens on a list handed over the way the list screen does it.
 * Before each test, the first 30 avatars of sub-category 41 are fetched from the server and stored
 * in the app-wide image list, and then the viewer is launched at position 2 with id 203. The
 * download test grants storage permission and waits for a saved record of type 2. The favourite
 * test checks that a guest is sent to LoginActivity, then signs in and toggles the favourite,
 * checking both the server state and the toast text.
 */
package cn.garlelix.wallpp.head;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.greendao.DownloadRecord;
import cn.garlelix.wallpp.greendao.DownloadRecordDao;
import cn.garlelix.wallpp.module.head.HeadDetailActivity;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.me.LoginActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The avatar viewer (HeadDetailActivity) over the first page of 男生头像, opened at its third
 * avatar (id 203) as the avatar list hands them over.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadDetailActivityTest {

    private HeadDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.loadConfig();
        // The `TypeToken` supplies the generic `List<Image>` type that Gson cannot get from the
        // erased class.
        List<Image> heads = new Gson().fromJson(
                HeadTests.get("type=CategoryPaper&subid=41&sort=0&pageindex=0&pagesize=30").getAsJsonObject("data").get("DataList"),
                new TypeToken<List<Image>>() {
                }.getType());
        // Must come before the launch, since the viewer pages through the app-wide list that the
        // position extra indexes.
        BaseApp.getApplication().setImages(heads);
        Intent intent = new Intent(RuntimeEnvironment.application, HeadDetailActivity.class)
                .putExtra("id", 203).putExtra("position", 2);
        activity = Robolectric.buildActivity(HeadDetailActivity.class, intent).setup().get();
        // The pager has to open at the position extra, not at item 0.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadSavesTheShownAvatarWithAnAvatarRecord() throws Exception {
        // The permission is granted before the tap; the test expects the tap alone to lead to a
        // saved file.
        shadowOf(RuntimeEnvironment.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadRecordDao dao = BaseApp.getApplication().getDaoSession().getDownloadRecordDao();
        click(activity.findViewById(R.id.ll_download));
        // Type 2 picks out avatar download records; the count of exactly 1 also lets `unique()`
        // below succeed, since `unique()` fails on more than one match.
        idleUntil("the download record", () -> dao.queryBuilder().where(DownloadRecordDao.Properties.Type.eq(2)).count() == 1);

        DownloadRecord record = dao.queryBuilder().where(DownloadRecordDao.Properties.Type.eq(2)).unique();
        assertEquals(203, record.getResourceId());
        // The full image path ends in `h203.png` and the thumbnail path ends in `h203_s.png`; they
        // are stored in `imageurl` and `url` respectively.
        assertTrue(record.getImageurl().endsWith("/img/h203.png"));
        assertTrue(record.getUrl().endsWith("/img/h203_s.png"));
        // A non-empty local file shows the bytes were actually written, not only the record.
        assertTrue(new File(record.getLocalPath()).length() > 0);
    }

    @Test
    public void favouriteAsksAGuestToSignInAndTogglesTheAvatarInTheUsersFavourites() throws Exception {
        // No user is signed in yet, so the favourite button opens the sign-in screen instead.
        click(activity.findViewById(R.id.ll_collect));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The user signs in while the viewer is already open, so the next tap must read the
        // sign-in state at tap time.
        String uid = HeadTests.signIn("head-detail-love");
        click(activity.findViewById(R.id.ll_collect));
        // Kind 4 is the avatar favourites on the server; the server state is checked first, then
        // the reply toast.
        idleUntil("the favourite on the server", () -> TestBaseApp.server.favorites(uid, 4).contains(203));
        idleUntil("the reply shown", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // A second tap on the same avatar removes it again.
        click(activity.findViewById(R.id.ll_collect));
        idleUntil("the favourite removed", () -> !TestBaseApp.server.favorites(uid, 4).contains(203));
        idleUntil("the reply shown", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
