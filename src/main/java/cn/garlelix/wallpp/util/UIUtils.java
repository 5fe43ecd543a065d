package cn.garlelix.wallpp.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in dp (ad slots take their accepted size in dp).
 */
public class UIUtils {
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels / dm.density;
    }

    public static float getHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels / dm.density;
    }
}
