/*
 * Binds the fragment's list and refresh views from its inflated root view and clears them again.
 * The constructor fills the fragment's fields. unbind may run only once per binding: it nulls
 * those fields so the fragment no longer holds the views.
 */
package cn.garlelix.wallpp.module.wallpicture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WallPictureSubFragment_ViewBinding implements Unbinder {
  private WallPictureSubFragment target;

  @UiThread
  public WallPictureSubFragment_ViewBinding(WallPictureSubFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is of another type. The quoted field
    // name appears in that error.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallPictureSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
