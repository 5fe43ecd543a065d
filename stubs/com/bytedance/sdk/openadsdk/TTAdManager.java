// Stand-in for Pangle's TTAdManager: creates the ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    /** The context may be null; the stand-in loader does not need one. */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
