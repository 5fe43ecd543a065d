/*
 * Looks up the tag row's two views by id under a given root and assigns them into
 * ClassifyAdapter's fields, failing if either is absent or of another type. unbind nulls those
 * fields and can run only once; a second call throws IllegalStateException.
 */
package cn.garlelix.wallpp.module.upload.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

public class ClassifyAdapter_ViewBinding implements Unbinder {
  private ClassifyAdapter target;

  @UiThread
  public ClassifyAdapter_ViewBinding(ClassifyAdapter target, View source) {
    this.target = target;

    target.tvKeyWord = Utils.findRequiredViewAsType(source, R.id.tv_key_word, "field 'tvKeyWord'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKeyWord = null;
    target.llItem = null;
  }
}
