/*
 * Binds KeyWordAdapter's tvKeyWord field: the constructor looks up the TextView by id in the given
 * row view and stores it on the adapter, and unbind sets the field back to null.
 */
package cn.garlelix.wallpp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

public class KeyWordAdapter_ViewBinding implements Unbinder {
  private KeyWordAdapter target;

  @UiThread
  public KeyWordAdapter_ViewBinding(KeyWordAdapter target, View source) {
    this.target = target;

    target.tvKeyWord = Utils.findRequiredViewAsType(source, R.id.tv_key_word, "field 'tvKeyWord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyWordAdapter target = this.target;
    // A second call to unbind throws, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKeyWord = null;
  }
}
