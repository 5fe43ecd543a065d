// Stand-in for ShareSDK's PlatformDb: the signed-in account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {

    private String userId;

    PlatformDb() {
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    /** The account's open id; null while nobody is signed in. */
    public String getUserId() {
        return userId;
    }
}
