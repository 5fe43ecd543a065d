/*
 * Fills MenuAdapter's ivImage and tvName from a given root view, throwing if either id is absent
 * or of another type; unbind nulls both fields again.
 */
package cn.garlelix.wallpp.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

public class MenuAdapter_ViewBinding implements Unbinder {
  private MenuAdapter target;

  @UiThread
  public MenuAdapter_ViewBinding(MenuAdapter target, View source) {
    // Kept so unbind knows which object to clear.
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuAdapter target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
  }
}
