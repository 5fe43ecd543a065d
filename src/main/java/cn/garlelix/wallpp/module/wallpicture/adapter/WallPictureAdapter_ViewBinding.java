/*
 * Fills WallPictureAdapter's image field from a row view and clears it again on unbind. The
 * constructor looks up riv_image as a RatioImageView and fails if it is missing or of another
 * type. unbind may run once per binding, because the target is dropped after the first call.
 */
package cn.garlelix.wallpp.module.wallpicture.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.RatioImageView;

public class WallPictureAdapter_ViewBinding implements Unbinder {
    private WallPictureAdapter target;

    @UiThread
    public WallPictureAdapter_ViewBinding(WallPictureAdapter target, View source) {
        this.target = target;

        target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WallPictureAdapter target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivImage = null;
    }
}
