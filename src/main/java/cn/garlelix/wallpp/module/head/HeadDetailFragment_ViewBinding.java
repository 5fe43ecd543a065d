/*
 * Fills HeadDetailFragment's ivImage from the inflated root view, throwing if the layout lacks an
 * ImageView with that id.
 */
package cn.garlelix.wallpp.module.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

/**
 * Binds HeadDetailFragment's picture from the fragment's root view. unbind clears it and may run
 * only once.
 */
public class HeadDetailFragment_ViewBinding implements Unbinder {
  private HeadDetailFragment target;

  @UiThread
  public HeadDetailFragment_ViewBinding(HeadDetailFragment target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadDetailFragment target = this.target;
    // Reading the target into a local before nulling this.target lets the field be cleared through
    // it while a repeat call still sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
