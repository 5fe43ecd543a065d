/*
 * Wires a HomeSubFragment to its layout: the constructor looks up the list, the refresh layout and
 * two image views under the given root and stores them in the fragment's fields. It also routes
 * clicks on both images to the fragment's onViewClicked, and unbind undoes all of this once.
 */
package cn.garlelix.wallpp.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeSubFragment_ViewBinding implements Unbinder {
  private HomeSubFragment target;

  /**
   * Holds the ad icon view so unbind can still remove its click listener after the fragment's
   * field is cleared.
   */
  private View view7f0900b7;

  private View view7f0900d9;

  @UiThread
  public HomeSubFragment_ViewBinding(final HomeSubFragment target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_ad_icon, "field 'ivAdIcon' and method 'onViewClicked'");
    target.ivAdIcon = Utils.castView(view, R.id.iv_ad_icon, "field 'ivAdIcon'", ImageView.class);
    view7f0900b7 = view;
    // Both images share one handler; the fragment tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onViewClicked'");
    target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeSubFragment target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.ivAdIcon = null;
    target.ivToTop = null;

    view7f0900b7.setOnClickListener(null);
    view7f0900b7 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
  }
}
