/*
 * Fills DynamicWallPictureAdapter.rivImage from a row view and clears it again on unbind. The
 * constructor looks up riv_image in the given view and throws if it is missing or not a
 * RatioImageView.
 */
package cn.garlelix.wallpp.module.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.RatioImageView;

public class DynamicWallPictureAdapter_ViewBinding implements Unbinder {
    private DynamicWallPictureAdapter target;

    @UiThread
    public DynamicWallPictureAdapter_ViewBinding(DynamicWallPictureAdapter target, View source) {
        this.target = target;

        target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicWallPictureAdapter target = this.target;
        // A second unbind fails here, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rivImage = null;
    }
}
