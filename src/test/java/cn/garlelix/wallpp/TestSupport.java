package cn.garlelix.wallpp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.garlelix.core.util.SPUtil;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.Constant;
import cn.garlelix.wallpp.bean.Config;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the screen tests share: the Config the splash screen stores, a user signed in the way the
 * app stores it, and a bounded wait on the main looper for the stand-in server's answers.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The Config reply of the stand-in server, set on BaseApp as the splash does. */
    public static void loadConfig() throws IOException {
        Request request = new Request.Builder().url(System.getProperty("wallpp.server") + "/api.ashx?type=Config").build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject reply = new JsonParser().parse(body).getAsJsonObject();
        BaseApp.getApplication().setConfig(new Gson().fromJson(reply.get("data"), Config.class));
    }

    /** Stores the uid as the sign-in screen does. */
    public static void signIn(String uid) {
        SPUtil.getInstance(Constant.USER_INFO).putString(BaseApp.getApplication(), Constant.UID, uid);
    }

    /** Stores the user (uid and name) as LoginActivity does after Login. */
    public static void signIn(String uid, String name) {
        signIn(uid);
        SPUtil.getInstance(Constant.USER_INFO).putString(BaseApp.getApplication(), Constant.USER_NAME, name);
    }

    /** Waits until the requests under way, failed ones too, are answered and their answers handed to the screens. */
    public static void answered() throws InterruptedException {
        idleUntil("requests answered", () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run (and the server answer) until condition holds, at most ~9 s. */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(what, condition.getAsBoolean());
    }
}
