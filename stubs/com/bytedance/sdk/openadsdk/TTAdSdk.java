// Stand-in for the Pangle ad SDK entry point: hands out the ad manager. No ad service is
// reached; every ad request reports no fill.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
