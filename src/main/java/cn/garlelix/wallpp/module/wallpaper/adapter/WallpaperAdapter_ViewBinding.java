/*
 * Looks up the riv_image view inside a row and stores it in the adapter's rivImage field, and
 * unbind clears that field and the stored target. A second unbind on the same object throws
 * IllegalStateException because target is already null.
 */
package cn.garlelix.wallpp.module.wallpaper.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.RatioImageView;

public class WallpaperAdapter_ViewBinding implements Unbinder {
  private WallpaperAdapter target;

  @UiThread
  public WallpaperAdapter_ViewBinding(WallpaperAdapter target, View source) {
    this.target = target;

    // The lookup fails when the row lacks riv_image or that view is not a RatioImageView; the
    // quoted text names the field in the error.
    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
  }
}
