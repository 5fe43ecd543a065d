/*
 * Picks the permission screen of the device maker's security app from Build.MANUFACTURER and
 * starts it from the given activity. Makers that match no case fall back to the system's app
 * details page for this package. So do maker pages that no installed activity answers. The intent
 * always carries FLAG_ACTIVITY_NEW_TASK.
 */
package cn.garlelix.wallpp.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the page where the user can grant this app's permissions: the vendor's permission manager
 * where the ROM has one, otherwise the system's app details page.
 */
public class JumpPermissionManagement {

    public static void GoToSetting(Activity activity) {
        String packageName = activity.getPackageName();
        Intent intent = null;
        // The name is lower-cased so that values such as "Xiaomi" or "HUAWEI" match the cases. A
        // null name becomes "" because a switch on a null String throws; "" goes to default.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        switch (manufacturer) {
            case "huawei":
            case "honor":
                intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.permissionmanager.ui.MainActivity"));
                intent.putExtra("packageName", packageName);
                break;
            case "xiaomi":
                // The "xiaomi" page takes the package under extra_pkgname; the other maker cases
                // use packageName.
                intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setComponent(new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.PermissionsEditorActivity"));
                intent.putExtra("extra_pkgname", packageName);
                break;
            case "meizu":
                // The "meizu" page is found by action and category only, with no explicit
                // component.
                intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("packageName", packageName);
                break;
            case "oppo":
                intent = new Intent();
                intent.setComponent(new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.PermissionManagerActivity"));
                intent.putExtra("packageName", packageName);
                break;
            default:
        }
        // A vendor page that this device does not have falls back to the app details page.
        if (intent == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", packageName, null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
