package cn.garlelix.wallpp.wallpicture;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.module.image.bean.Image;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the still-wallpaper tests share: the stand-in server's replies fetched directly, and the
 * text of a snackbar.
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

    /** The first page of pictures the server finds for a search word. */
    static List<Image> search(String key) throws IOException {
        JsonObject data = call("type=KeySearch&pageindex=0&pagesize=30&sort=0&key=" + key).getAsJsonObject("data");
        return new Gson().fromJson(data.get("DataList"), new TypeToken<List<Image>>() {
        }.getType());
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
