/*
 * Assigns the row image field that ImageAdapter.covert uses right after ButterKnife.bind, and lets
 * unbind clear it again.
 */
package cn.garlelix.wallpp.module.image.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.RatioImageView;

/**
 * Assigns ImageAdapter's rivImage from a row view. unbind clears it and throws if called a second
 * time.
 */
public class ImageAdapter_ViewBinding implements Unbinder {
  private ImageAdapter target;

  @UiThread
  public ImageAdapter_ViewBinding(ImageAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row view has no riv_image or it is not a
    // RatioImageView, so item_home_sub must keep that id and view type.
    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
  }
}
