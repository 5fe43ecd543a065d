/*
 * Wires three view fields of a SubClassifyFragment to children of a given root view and later
 * releases them, so the fragment holds no views once unbound.
 */
package cn.garlelix.wallpp.module.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

/**
 * Binds SubClassifyFragment's grid, banner and name from the fragment's root view. unbind clears
 * them and may run only once.
 */
public class SubClassifyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind treats null here as the
   * already-cleared mark.
   */
  private SubClassifyFragment target;

  @UiThread
  public SubClassifyFragment_ViewBinding(SubClassifyFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view
    // has another type, so the layout must contain all three.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubClassifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind stops at the check above.
    this.target = null;

    target.rvList = null;
    target.ivBanner = null;
    target.tvName = null;
  }
}
