/*
 * Binds WallpaperTabFragment's four view fields to views under the given root and sends clicks on
 * the more icon, the share icon and the search bar to the fragment's onViewClicked(View). unbind,
 * which may run only once, nulls those fields and removes all three listeners.
 */
package cn.garlelix.wallpp.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WallpaperTabFragment_ViewBinding implements Unbinder {
    private WallpaperTabFragment target;

    /**
     * The click-target views are kept here so unbind can detach their listeners; the share icon
     * and search bar have no field in the fragment.
     */
    private View ivMoreView;
    private View ivShareView;
    private View llSearchView;

    @UiThread
    public WallpaperTabFragment_ViewBinding(final WallpaperTabFragment target, View source) {
        this.target = target;

        View view;
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // iv_more is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passing the clicked view lets onViewClicked tell the three sources apart by id.
                target.onViewClicked(p0);
            }
        });
        target.llPage = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'llPage'", LinearLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
        llSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpaperTabFragment target = this.target;
        // Clearing target first means a second call finds it null and throws instead of detaching
        // listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.ivMore = null;
        target.llPage = null;
        target.magicIndicator = null;

        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        llSearchView.setOnClickListener(null);
        llSearchView = null;
    }
}
