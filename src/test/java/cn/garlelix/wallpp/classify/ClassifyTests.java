package cn.garlelix.wallpp.classify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.garlelix.wallpp.base.BaseApp;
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
 * What the category tests share: the stand-in server (TestBaseApp), the Config the splash screen
 * stores, and a bounded wait on the main looper for the server's answers.
 */
final class ClassifyTests {

    private ClassifyTests() {
    }

    static JsonObject get(String query) throws IOException {
        okhttp3.Response response = new OkHttpClient().newCall(
                new Request.Builder().url(TestBaseApp.server.url() + "/api.ashx?" + query).build()).execute();
        return new JsonParser().parse(response.body().string()).getAsJsonObject();
    }

    /** The Config reply, set on BaseApp as the splash does. */
    static void loadConfig() throws IOException {
        BaseApp.getApplication().setConfig(new Gson().fromJson(get("type=Config").get("data"), Config.class));
    }

    /** Lets the main looper run (and the server answer) until condition holds, at most ~5 s. */
    static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
