/*
 * Asks the package manager for the info of the package named by WEIXIN_PACKAGE. If the info is
 * found the package is installed; NameNotFoundException means it is not.
 */
package cn.garlelix.wallpp.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether other apps are installed on the device.
 */
public class CheckInstallUtils {
    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
