package cn.garlelix.wallpp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The horizontal pager of the wallpaper detail screens.
 */
public class ViewPage extends ViewPager {

    public ViewPage(Context context) {
        super(context);
    }

    public ViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
