/*
 * Points HeadAdapter's image and ad-container fields at the matching views inside one row and
 * clears them on unbind, which throws if the binding was already cleared.
 */
package cn.garlelix.wallpp.module.head.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.RatioImageView;

public class HeadAdapter_ViewBinding implements Unbinder {
  private HeadAdapter target;

  @UiThread
  public HeadAdapter_ViewBinding(HeadAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view has another type.
    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
    target.llAd = null;
  }
}
