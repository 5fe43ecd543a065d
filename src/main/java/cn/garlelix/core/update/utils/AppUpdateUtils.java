package cn.garlelix.core.update.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Version and install helpers of the update check.
 */
public class AppUpdateUtils {

    private static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * This build's versionCode from the manifest, 0 if it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Folder the new apk is downloaded to: the app's cache "update" folder, which the file
     * provider (authority packageName + ".fileprovider", res/xml/core_update_paths) shares.
     */
    public static String getDownloadDir(Context context) {
        return new File(context.getCacheDir(), "update").getAbsolutePath();
    }

    /**
     * Hands the apk to the system installer. From Android 7 the file goes out as a content:// URI
     * through the file provider, with read permission granted to the installer.
     */
    public static void installApp(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, APK_MIME);
        context.startActivity(intent);
    }
}
