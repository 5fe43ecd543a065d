// Stand-in for GDT's NativeExpressADView: the view of a loaded native express ad. The stand-in
// never loads one; the type is here for the app's lists and adapters.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    NativeExpressADView(Context context) {
        super(context);
    }

    /** Nothing to draw: no ad content exists. */
    public void render() {
    }
}
