// Stand-in for LogUtils: writes the value to android.util.Log at error level, tagged with the
// calling class.
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {

    public static void e(Object msg) {
        Log.e(callerTag(), String.valueOf(msg));
    }

    private static String callerTag() {
        // [0] is callerTag, [1] is e, [2] is the caller.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) {
            return "LogUtils";
        }
        String className = trace[2].getClassName();
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
