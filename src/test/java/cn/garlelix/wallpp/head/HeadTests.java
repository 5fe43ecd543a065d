package cn.garlelix.wallpp.head;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
 * What the avatar tests share: the Config the splash screen stores, a signed-in user, and a
 * bounded wait on the main looper for the stand-in server's answers.
 */
final class HeadTests {

    private HeadTests() {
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

    /** A new user of the server (Login with a new openid), signed in the way the sign-in screen stores it. */
    static String signIn(String openid) throws IOException {
        String uid = get("type=Login&platform=1&nick=n&openid=" + openid).get("data").getAsString();
        SPUtil.getInstance(Constant.USER_INFO).putString(BaseApp.getApplication(), Constant.UID, uid);
        return uid;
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
