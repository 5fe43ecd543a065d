/*
 * Wires DynamicListActivity's annotated fields to views in its layout and sends back-button clicks
 * to onViewClicked. The one-argument constructor looks the views up under the window's decor view,
 * and the two-argument one uses any given root. unbind clears the fields and the listener and may
 * run only once per binding.
 */
package cn.garlelix.wallpp.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicListActivity_ViewBinding implements Unbinder {
  private DynamicListActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View view7f0900b9;

  @UiThread
  public DynamicListActivity_ViewBinding(DynamicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicListActivity_ViewBinding(final DynamicListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing or the view has another type, and the quoted
    // field name goes into the failure message.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // Once this is cleared by unbind, the activity's network callbacks skip finishing the refresh.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900b9 = view;
    // The debouncing listener ignores rapid repeat taps before calling doClick, so a burst of taps
    // does not call finish several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicListActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.rvList = null;
    target.refreshLayout = null;

    // Removing the listener drops its reference to the activity held through the final target.
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
  }
}
