/*
 * Reads the full display size in pixels from the WindowManager.
 */
package cn.garlelix.wallpp.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtil {
    public static int getScreenHeightPx(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            // getRealMetrics includes the areas used by system bars, so the values give the whole
            // physical display. With no WindowManager, both methods return 0.
            wm.getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        } else {
            return 0;
        }

    }
    public static int getScreenWidthPx(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
            return dm.widthPixels;
        } else {
            return 0;
        }

    }
}
