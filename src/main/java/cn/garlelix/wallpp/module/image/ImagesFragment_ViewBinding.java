/*
 * Wires the fragment's layout by hand. The constructor looks up the list and refresh views into
 * the fragment's fields, and routes taps on the home, order and share views to onViewClicked.
 * unbind reverses this, and a second call throws because target is already null.
 */
package cn.garlelix.wallpp.module.image;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ImagesFragment_ViewBinding implements Unbinder {
  private ImagesFragment target;

  /**
   * Kept only so unbind can detach their click listeners.
   */
  private View llHomeView;
  private View llOrderView;
  private View llShareView;

  @UiThread
  public ImagesFragment_ViewBinding(final ImagesFragment target, View source) {
    this.target = target;

    // Each required lookup fails, naming the field or method, when the layout lacks that id.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    llHomeView = view;
    // The debouncing listener ignores a tap that comes right after another, so one press reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    llOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that a repeated unbind hits the check above. The fragment's view
    // fields then become null.
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;

    llHomeView.setOnClickListener(null);
    llHomeView = null;
    llOrderView.setOnClickListener(null);
    llOrderView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
