/*
 * Exercises SearchActivity against TestBaseApp.server. setUp loads the config, stores the home
 * page's promoted entries under "searchList" and empties the history under "keyWords", then opens
 * the screen. open() builds a fresh screen and rebinds results to its result grid; a caller that
 * reopens must assign activity too. row() and scrollToEnd() measure and lay out a list by hand so
 * rows exist and paging can be triggered. click() idles the main looper after each tap, so the
 * next tap is taken. serverIds() and call() read the server directly to compare with what the
 * screen shows.
 */
package cn.garlelix.wallpp.search;

import static cn.garlelix.wallpp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.IndexActivity;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.bean.Config;
import cn.garlelix.wallpp.module.album.AlbumDetailActivity;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.search.SearchActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureActivity;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Search on the stand-in server: hot keywords 风景,星空,动漫,猫咪,情侣头像 from the config; 56
 * pictures carry 风景 (a page of 30, then 26).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SearchActivity activity;
    private RecyclerView results;

    /**
     * The history is set to empty so each test starts with no recent searches.
     */
    @Before
    public void setUp() throws Exception {
        // The splash screen has stored the config, and the home page its promoted entries.
        TestSupport.loadConfig();
        SPUtil.getInstance().putString(app, "searchList", call("type=HomePage").getAsJsonObject("data").get("list_keysearch").toString());
        SPUtil.getInstance().putString(app, "keyWords", "");
        activity = open();
    }

    private SearchActivity open() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        results = screen.findViewById(R.id.rv_list2);
        return screen;
    }

    /**
     * Sends BASE_URL?query directly, bypassing the screen, and parses the reply as a JSON object.
     */
    private static JsonObject call(String query) throws Exception {
        Request request = new Request.Builder().url(Constant.BASE_URL + "?" + query).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** Ids of the pictures the server finds for key, in the given sort, pageindex 0. */
    private static List<Integer> serverIds(String key, int sort) throws Exception {
        JsonObject data = call("type=KeySearch&pageindex=0&pagesize=30&uid=0&sort=" + sort + "&key=" + key).getAsJsonObject("data");
        List<Image> images = new Gson().fromJson(data.get("DataList"), new TypeToken<List<Image>>() {
        }.getType());
        List<Integer> ids = new ArrayList<>();
        for (Image image : images) {
            ids.add(image.getId());
        }
        return ids;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /**
     * The height is left unspecified so the list measures as tall as its rows need, and it is then
     * laid out at least 800 px tall. A position with no view holder after that makes itemView
     * throw a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, Math.max(list.getMeasuredHeight(), 800));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The user scrolls the results grid (a screen tall) to its end. */
    private void scrollToEnd() {
        results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 480, 800);
        results.scrollBy(0, 100000);
    }

    private static String chip(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_key_word)).getText().toString();
    }

    /** The pictures a tapped result hands to the viewer, i.e. all results shown. */
    private List<Image> openResult(int position) {
        row(results, position).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallPictureDetailActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(position, viewer.getIntExtra("position", -1));
        return new ArrayList<>(BaseApp.getApplication().getImages());
    }

    /**
     * A tap on a button of the screen. Its listener takes no further tap until the main looper has
     * run, as between a user's taps.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String word) {
        ((EditText) activity.findViewById(R.id.et_keyword)).setText(word);
    }

    @Test
    public void aHotKeywordFindsOnlyMatchingPicturesWhichPageOnAndOpenInTheViewer() throws Exception {
        // The five hot keywords come from the config, in its order, so 风景 is first.
        RecyclerView hot = activity.findViewById(R.id.rv_list);
        assertEquals(5, count(hot));
        assertEquals("风景", chip(hot, 0));

        // Tapping a hot keyword fills the field, hides the keyword panel and shows the result list
        // in one step.
        row(hot, 0).performClick();
        assertEquals("风景", ((EditText) activity.findViewById(R.id.et_keyword)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_keyword).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_list).getVisibility());
        idleUntil("first page", () -> count(results) == 30);

        // Scrolling to the end of the grid asks for the next page.
        scrollToEnd();
        // The first page holds 30 pictures and the second holds the remaining 26, which gives 56.
        idleUntil("second page", () -> count(results) == 56);

        List<Image> shown = openResult(40);
        assertEquals(56, shown.size());
        Set<Integer> ids = new HashSet<>();
        for (Image image : shown) {
            // Each result must contain the keyword in its title or tag. A duplicate id would show
            // that a page had been appended twice.
            assertTrue(image.getTitle() + " " + image.getTag(), (image.getTitle() + image.getTag()).contains("风景"));
            ids.add(image.getId());
        }
        assertEquals("no picture twice", 56, ids.size());
    }

    @Test
    public void theSortChoiceSearchesAgainFromTheFirstPage() throws Exception {
        type("风景");
        ((EditText) activity.findViewById(R.id.et_keyword)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idleUntil("results", () -> count(results) == 30);
        scrollToEnd();
        idleUntil("second page", () -> count(results) == 56);

        click(R.id.ll_order);
        // Picking the hot sort in the dialog must drop the 56 loaded results and start again from
        // a first page of 30.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_hot).performClick();
        idleUntil("hot results", () -> count(results) == 30);
        List<Integer> shown = new ArrayList<>();
        for (Image image : openResult(0)) {
            shown.add(image.getId());
        }
        // The screen must show the server's sort=2 first page in the same order, not the old
        // results re-sorted.
        assertEquals(serverIds("风景", 2), shown);

        // Paging on after the new sort continues with its second page.
        scrollToEnd();
        idleUntil("second hot page", () -> count(results) == 56);
        // Position 55 is the last result. Its 56 distinct ids show that the second hot page
        // follows the first without overlap.
        assertEquals(56, new HashSet<>(idsOf(openResult(55))).size());
    }

    private static List<Integer> idsOf(List<Image> images) {
        List<Integer> ids = new ArrayList<>();
        for (Image image : images) {
            ids.add(image.getId());
        }
        return ids;
    }

    @Test
    public void historyKeepsTheFourNewestSearchesAcrossVisitsUntilDeleted() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.ll_new_keyword).getVisibility());
        // History is kept newest first, and a word already in it stays where it is. Traced
        // through: [山水], [星空, 山水], [动漫, 星空, 山水], [猫咪, 动漫, 星空, 山水]; the second 星空 changes nothing;
        // 风景 gives [风景, 猫咪, 动漫, 星空], with 山水 pushed out as fifth.
        for (String word : new String[]{"山水", "星空", "动漫", "猫咪", "星空", "风景"}) {
            type(word);
            click(R.id.tv_search);
        }
        // Reopening the screen shows that the history is read back from storage, not kept in the
        // old screen.
        activity = open();
        RecyclerView recent = activity.findViewById(R.id.rv_new_list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_new_keyword).getVisibility());
        assertEquals(4, count(recent));
        assertEquals("风景", chip(recent, 0));
        assertEquals("猫咪", chip(recent, 1));
        assertEquals("动漫", chip(recent, 2));
        assertEquals("星空", chip(recent, 3));

        // Deleting empties the history and hides its panel, and a reopened screen still shows no
        // history.
        click(R.id.iv_delete);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_new_keyword).getVisibility());
        assertEquals(0, count(recent));
        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_new_keyword).getVisibility());
    }

    @Test
    public void anEmptySearchIsRefusedWithoutAsking() throws Exception {
        int sent = TestBaseApp.server.requests("KeySearch");
        // The search button is tapped with the field empty.
        click(R.id.tv_search);
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("请输入关键词", snackbar.getText().toString());
        // The pause gives any request that might have been sent time to reach the server before
        // the count is compared.
        Thread.sleep(200);
        assertEquals(sent, TestBaseApp.server.requests("KeySearch"));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_new_keyword).getVisibility());
    }

    @Test
    public void clearEmptiesTheFieldAndTheResults() throws Exception {
        type("星空");
        click(R.id.tv_search);
        // The keyword 星空 matches 10 pictures on the server, all on one page.
        idleUntil("results", () -> count(results) == 10);
        View clean = activity.findViewById(R.id.iv_clean);
        assertEquals(View.VISIBLE, clean.getVisibility());

        // Clearing empties the field, hides the clear button, shows the keyword panel again and
        // empties the results.
        click(R.id.iv_clean);
        assertEquals("", ((EditText) activity.findViewById(R.id.et_keyword)).getText().toString());
        assertEquals(View.GONE, clean.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_keyword).getVisibility());
        assertEquals(0, count(results));
    }

    @Test
    public void promotedEntriesFollowTheirLinks() throws Exception {
        type("星空");
        click(R.id.tv_search);
        RecyclerView promoted = activity.findViewById(R.id.rv_list3);
        // These are the two entries from the home page's list_keysearch. The first links to album
        // 5, and the second to the wallpaper menu with type "paper".
        assertEquals(2, count(promoted));
        assertEquals("星河入梦", ((TextView) row(promoted, 0).findViewById(R.id.tv_name)).getText().toString());

        row(promoted, 0).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(5, album.getIntExtra("id", 0));

        row(promoted, 1).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallPictureActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("paper", menu.getStringExtra("type"));
    }

    @Test
    public void shareSendsTheConfiguredPageAndHomeReturnsToTheFirstTab() throws Exception {
        type("星空");
        click(R.id.tv_search);
        click(R.id.ll_share);
        // The share is made through the WeChat button of the share dialog. The shared parameters
        // are then read back from the log tag "ShareSDK" and must carry the config's share_url and
        // share_content.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat).performClick();
        idleUntil("shared", () -> !ShadowLog.getLogsForTag("ShareSDK").isEmpty());
        Config.ConfigBean config = BaseApp.getApplication().getConfig().getConfig();
        String shared = ShadowLog.getLogsForTag("ShareSDK").get(0).msg;
        assertTrue(shared, shared.contains("url=" + config.getShare_url()));
        assertTrue(shared, shared.contains("siteUrl=" + config.getShare_url()));
        assertTrue(shared, shared.contains("text=" + config.getShare_content()));

        // The home button starts IndexActivity.
        click(R.id.ll_home);
        assertEquals(IndexActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAConfigTheScreenOpensAndItsShareButtonDoesNothing() {
        // setUp's screen was opened with a config, so the config is cleared first and the screen
        // is reopened without one. The hot list must then be empty, and the share button must show
        // no dialog.
        BaseApp.getApplication().setConfig(null);
        activity = open();
        assertEquals(0, count((RecyclerView) activity.findViewById(R.id.rv_list)));
        click(R.id.ll_share);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPromotedEntryWithAnUnknownMenuKeyOpensNothing() throws Exception {
        // Replaces the promoted entries with a single one whose linktype is 5 and whose linkpara
        // is "album". Tapping it must start nothing.
        SPUtil.getInstance().putString(app, "searchList", "[{\"image_name\":\"专辑\",\"linktype\":5,\"linkpara\":\"album\"}]");
        activity = open();
        type("星空");
        click(R.id.tv_search);
        row((RecyclerView) activity.findViewById(R.id.rv_list3), 0).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedSearchLetsThePullToRefreshEnd() throws Exception {
        type("星空");
        click(R.id.tv_search);
        idleUntil("results", () -> count(results) == 10);
        // With KeySearch set to fail, the pull to refresh gets a failed answer.
        TestBaseApp.server.fail("KeySearch");
        SmartRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoRefresh());
        // Waits until OkGo has no call running, then idles the main looper so the failure callback
        // runs on it.
        idleUntil("the failed answer", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // A refresh that never ended would refuse the next pull.
        assertTrue(refresh.autoRefresh());
    }
}
