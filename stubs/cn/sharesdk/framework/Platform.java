// Stand-in for ShareSDK's Platform: no share service is reached. share() reports completion;
// showUser() signs in a local account and answers with its profile in the platform's own keys.
// The account comes from the system properties "sharesdk.openid", "sharesdk.nickname" and
// "sharesdk.icon". Listeners hear back on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /** What to share; kept as named values. */
    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<>();

        public void setShareType(int shareType) { params.put("shareType", shareType); }

        public void setTitle(String title) { params.put("title", title); }

        public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }

        public void setText(String text) { params.put("text", text); }

        public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }

        public void setUrl(String url) { params.put("url", url); }

        public void setSite(String site) { params.put("site", site); }

        public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }

        @Override
        public String toString() {
            return params.toString();
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", getClass().getSimpleName() + " share " + params);
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    /** Signs in the local account and reports its profile. */
    public void showUser(String account) {
        db.setUserId(openId());
        complete(ACTION_USER_INFOR, profile(openId(), nickname(), icon()));
    }

    /** Signs the account out. */
    public void removeAccount(boolean removeCookie) {
        db.setUserId(null);
    }

    /** Whether sign-in goes through the platform's own app; there is none here. */
    public void SSOSetting(boolean disable) {
    }

    /** Whether the platform's client app is installed; the stand-in answers for it. */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public PlatformDb getDb() {
        return db;
    }

    /** The signed-in user's profile, in the keys this platform uses. */
    protected abstract HashMap<String, Object> profile(String openId, String nickname, String icon);

    private void complete(final int action, final HashMap<String, Object> result) {
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                l.onComplete(Platform.this, action, result);
            }
        });
    }

    private static String openId() {
        return System.getProperty("sharesdk.openid", "local-openid");
    }

    private static String nickname() {
        return System.getProperty("sharesdk.nickname", "Local User");
    }

    private static String icon() {
        return System.getProperty("sharesdk.icon", "");
    }
}
