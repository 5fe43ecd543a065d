package cn.garlelix.wallpp.wallpicture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.bean.Config;
import cn.garlelix.wallpp.module.image.bean.Image;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the still-wallpaper tests share: the stand-in server's replies fetched directly, and a
 * bounded wait on the main looper.
 */
final class WallpicSupport {

    private WallpicSupport() {
    }

    /** The stand-in server's address followed by path. */
    static String url(String path) {
        return TestBaseApp.server.url() + path;
    }

    /** The stand-in server's reply to BASE_URL?query. */
    static JsonObject call(String query) throws IOException {
        Request request = new Request.Builder().url(Constant.BASE_URL + "?" + query).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** The splash screen has stored the server's config before these screens open. */
    static Config loadConfig() throws IOException {
        Config config = new Gson().fromJson(call("type=Config").get("data"), Config.class);
        BaseApp.getApplication().setConfig(config);
        return config;
    }

    /** The first page of pictures the server finds for a search word. */
    static List<Image> search(String key) throws IOException {
        JsonObject data = call("type=KeySearch&pageindex=0&pagesize=30&sort=0&key=" + key).getAsJsonObject("data");
        return new Gson().fromJson(data.get("DataList"), new TypeToken<List<Image>>() {
        }.getType());
    }

    /** Idles the main looper until the condition holds (at most about 5 s). */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The text of the latest snackbar added to the activity's window, or null. */
    static String snackbarText(Activity activity) {
        TextView text = findLast(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static TextView findLast(View view, int id) {
        TextView found = view.getId() == id && view instanceof TextView ? (TextView) view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView inner = findLast(group.getChildAt(i), id);
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }
}
