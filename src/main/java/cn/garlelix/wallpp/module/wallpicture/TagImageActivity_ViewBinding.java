/*
 * Connects TagImageActivity's title, list and refresh layout to their views and sends taps on the
 * iv_back view to the activity's onViewClicked(), which takes no view argument. Binding from the
 * activity alone searches its window's decor view. unbind nulls the three fields, takes the
 * listener off the back view and then refuses any further call.
 */
package cn.garlelix.wallpp.module.wallpicture;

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

public class TagImageActivity_ViewBinding implements Unbinder {
  private TagImageActivity target;

  /**
   * Keeps the iv_back view only so unbind can remove its click listener.
   */
  private View view7f0900b9;

  @UiThread
  public TagImageActivity_ViewBinding(TagImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagImageActivity_ViewBinding(final TagImageActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is not passed on, since this target method has no parameter.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.rvList = null;
    target.refreshLayout = null;

    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
  }
}
