/*
 * Connects AlbumVerticalFragment to its layout. The constructor finds the list and the
 * pull-to-refresh layout by id in the fragment's root view and stores them in the fragment's
 * fields, and unbind sets both fields back to null.
 */
package cn.garlelix.wallpp.module.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AlbumVerticalFragment_ViewBinding implements Unbinder {
  private AlbumVerticalFragment target;

  @UiThread
  public AlbumVerticalFragment_ViewBinding(AlbumVerticalFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the error that is raised when the view with this id cannot
    // be found.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumVerticalFragment target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
  }
}
