// Stand-in for AVLoadingIndicatorView: a platform indeterminate spinner that the app hides once
// its content has loaded.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the spinner off the screen; it stops spinning while gone. */
    public void hide() {
        setVisibility(GONE);
    }
}
