/*
 * Sends a GET with the given query to the server's /api.ashx through a new OkHttpClient, apart
 * from the app's OkGo client, and parses the body as one JSON object.
 */
package cn.garlelix.wallpp.classify;

import cn.garlelix.wallpp.base.TestBaseApp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * What the category tests share: direct calls to the stand-in server (TestBaseApp).
 */
final class ClassifyTests {

    private ClassifyTests() {
    }

    /**
     * The body is parsed whatever the HTTP status; a body that is not a JSON object makes
     * getAsJsonObject throw.
     */
    static JsonObject get(String query) throws IOException {
        okhttp3.Response response = new OkHttpClient().newCall(
                new Request.Builder().url(TestBaseApp.server.url() + "/api.ashx?" + query).build()).execute();
        return new JsonParser().parse(response.body().string()).getAsJsonObject();
    }
}
