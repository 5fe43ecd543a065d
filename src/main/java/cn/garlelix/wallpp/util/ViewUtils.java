/*
 * Wraps findViewById with a null check and an unchecked cast to the caller's expected view type.
 */
package cn.garlelix.wallpp.util;

import android.app.Activity;
import android.view.View;

public class ViewUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View parent, int id) {
        if (null == parent) return null;
        // The cast is unchecked, so a wrong type shows up as a ClassCastException where the caller
        // assigns the result.
        return (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(Activity parent, int id) {
        if (null == parent) return null;
        return (T) parent.findViewById(id);
    }
}
