/*
 * Points SearchAdapter's rivImage and llAd at the views of the row passed to ButterKnife.bind in
 * covert; both views must be present in the row layout or the constructor throws. unbind nulls
 * them and can be called only once per instance.
 */
package cn.garlelix.wallpp.module.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.RatioImageView;

public class SearchAdapter_ViewBinding implements Unbinder {
  private SearchAdapter target;

  @UiThread
  public SearchAdapter_ViewBinding(SearchAdapter target, View source) {
    this.target = target;

    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
    target.llAd = null;
  }
}
