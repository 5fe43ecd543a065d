package cn.garlelix.wallpp.head;

import cn.garlelix.wallpp.TestSupport;
import cn.garlelix.wallpp.base.TestBaseApp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the avatar tests share: direct calls to the stand-in server and a new signed-in user.
 */
final class HeadTests {

    private HeadTests() {
    }

    static JsonObject get(String query) throws IOException {
        okhttp3.Response response = new OkHttpClient().newCall(
                new Request.Builder().url(TestBaseApp.server.url() + "/api.ashx?" + query).build()).execute();
        return new JsonParser().parse(response.body().string()).getAsJsonObject();
    }

    /** A new user of the server (Login with a new openid), signed in the way the sign-in screen stores it. */
    static String signIn(String openid) throws IOException {
        String uid = get("type=Login&platform=1&nick=n&openid=" + openid).get("data").getAsString();
        TestSupport.signIn(uid);
        return uid;
    }
}
