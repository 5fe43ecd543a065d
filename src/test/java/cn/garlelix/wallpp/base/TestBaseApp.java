package cn.garlelix.wallpp.base;

import apiserver.ApiServer;

/**
 * The application under Robolectric (it picks Test + the manifest's application class): starts the stand-in API
 * server on a free port of 127.0.0.1 before the app reads Constant.BASE_URL, and points the app at it.
 */
public class TestBaseApp extends BaseApp {

    public static final ApiServer server = ApiServer.start(0);

    static {
        System.setProperty("wallpp.server", server.url());
    }
}
