// Stand-in for GDT's SplashAD: fetchAndShowIn answers the listener's onNoAD on the main thread,
// so the app goes on without a splash ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    /** GDT's "no ad to serve" error code. */
    public static final int ERROR_NO_FILL = 5004;

    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(ERROR_NO_FILL, "no ad fill for pos id " + posId));
            }
        });
    }
}
