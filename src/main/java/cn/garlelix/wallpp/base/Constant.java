package cn.garlelix.wallpp.base;

/**
 * App-wide constants: the API address, the SharedPreferences file and key names, and the ids of
 * the services the app signs in to.
 */
public class Constant {

    /**
     * Every API call goes here with a "type" parameter. The server is set with the system property
     * "wallpp.server" (e.g. http://127.0.0.1:8089).
     */
    public static final String BASE_URL = System.getProperty("wallpp.server", "http://127.0.0.1:8089") + "/api.ashx";

    /**
     * SharedPreferences file holding the signed-in user: UID ("0" or absent = not signed in),
     * USER_NAME, USER_HEAD, OPEN_ID.
     */
    public static final String USER_INFO = "user_info";
    public static final String UID = "uid";
    public static final String USER_NAME = "user_name";
    public static final String USER_HEAD = "user_head";
    public static final String OPEN_ID = "open_id";

    /**
     * Keys in the default SharedPreferences file: the whole config reply as JSON, the QQ group and
     * number, and the upload switch (1 shows the upload entry).
     */
    public static final String CONFIG = "config";
    public static final String QGROUP = "qgroup";
    public static final String QQ = "qq";
    public static final String OPEN_UPLOAD = "open_upload";

    /**
     * WeChat app id and the mini program's original id; GDT app id.
     */
    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_ORIGINAL_ID = "YOUR_WEIXIN_ORIGINAL_ID";
    public static final String AD_APPID = "YOUR_GDT_APP_ID";
}
