package cn.garlelix.wallpp.album;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.base.TestBaseApp;
import cn.garlelix.wallpp.bean.Config;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the album tests share: the config the splash screen stores, signing a user in the way the
 * login screen does, a bounded wait on the main looper, and a row of a list.
 */
final class AlbumSupport {

    private AlbumSupport() {
    }

    static void loadConfig() throws IOException {
        Request request = new Request.Builder().url(TestBaseApp.server.url() + "/api.ashx?type=Config").build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
        BaseApp.getApplication().setConfig(new Gson().fromJson(reply.get("data"), Config.class));
    }

    static void signIn(Context context, String uid) {
        SPUtil.getInstance(Constant.USER_INFO).putString(context, Constant.UID, uid);
    }

    /** Idles the main looper until the condition holds (at most about 5 s). */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(what, condition.getAsBoolean());
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The laid-out row at position (the list is measured tall enough to hold every row). */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 480, Math.max(list.getMeasuredHeight(), 20000));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
