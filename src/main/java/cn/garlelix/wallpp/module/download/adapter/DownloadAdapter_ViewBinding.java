/*
 * Finds the riv_image view under a given cell root and stores it on the adapter's rivImage field.
 * unbind clears that field and may run only once.
 */
package cn.garlelix.wallpp.module.download.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.RatioImageView;

public class DownloadAdapter_ViewBinding implements Unbinder {
  private DownloadAdapter target;

  @UiThread
  public DownloadAdapter_ViewBinding(DownloadAdapter target, View source) {
    this.target = target;

    // Fails if the cell layout has no riv_image or that view is not a RatioImageView.
    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAdapter target = this.target;
    // Throws on a second unbind, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
  }
}
