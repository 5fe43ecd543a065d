/*
 * Gives a ClassifyAdapter direct references to two child views of a row, held until unbind; one
 * binding instance serves one adapter and one source view.
 */
package cn.garlelix.wallpp.module.classify.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

/**
 * Assigns ClassifyAdapter's picture and name from a row view. unbind clears them and throws if
 * called twice.
 */
public class ClassifyAdapter_ViewBinding implements Unbinder {
  private ClassifyAdapter target;

  @UiThread
  public ClassifyAdapter_ViewBinding(ClassifyAdapter target, View source) {
    this.target = target;

    // Both ids must exist under source with these widget types, or the constructor throws before
    // the next field is bound.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any later unbind hit the exception above.
    this.target = null;

    target.ivImage = null;
    target.tvName = null;
  }
}
