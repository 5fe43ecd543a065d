/*
 * Connects WallpaperSetupActivity to its layout with ButterKnife: the constructor finds the page
 * title and three switches by id and stores them in the activity's fields, then makes the back
 * button call onViewClicked. unbind later nulls those fields and detaches the click listener, and
 * it may run only once.
 */
package cn.garlelix.wallpp.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

public class WallpaperSetupActivity_ViewBinding implements Unbinder {
    private WallpaperSetupActivity target;

    private View ivBack;

    @UiThread
    public WallpaperSetupActivity_ViewBinding(WallpaperSetupActivity target) {
        // Using the window's decor view as the root lets every lookup search the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WallpaperSetupActivity_ViewBinding(final WallpaperSetupActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or has another view type, so a
        // mismatched layout fails here instead of at first use.
        target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
        target.swWallpaperVoice = Utils.findRequiredViewAsType(source, R.id.sw_wallpaper_voice, "field 'swWallpaperVoice'", Switch.class);
        target.swLockVoice = Utils.findRequiredViewAsType(source, R.id.sw_lock_voice, "field 'swLockVoice'", Switch.class);
        target.swCloseLock = Utils.findRequiredViewAsType(source, R.id.sw_close_lock, "field 'swCloseLock'", Switch.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBack = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpaperSetupActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPageName = null;
        target.swWallpaperVoice = null;
        target.swLockVoice = null;
        target.swCloseLock = null;

        ivBack.setOnClickListener(null);
        ivBack = null;
    }
}
