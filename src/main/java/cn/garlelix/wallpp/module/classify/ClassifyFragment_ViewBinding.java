/*
 * Binds ClassifyFragment's view fields from its inflated layout and sends clicks on the more,
 * share and search views to onViewClicked. The constructor looks each view up as required by id,
 * so a layout without one fails there rather than later. Each clickable view is kept in a field so
 * unbind can remove its listener; unbind also nulls the fragment's view fields and drops the
 * target, so it works once only.
 */
package cn.garlelix.wallpp.module.classify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class ClassifyFragment_ViewBinding implements Unbinder {
  private ClassifyFragment target;

  /**
   * These three fields hold the clicked views only so unbind can detach their listeners.
   */
  private View view2131296456;

  private View view2131296469;

  private View view2131296534;

  @UiThread
  public ClassifyFragment_ViewBinding(final ClassifyFragment target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", VerticalTabLayout.class);
    // One lookup serves two uses: the ivMore field and its click handler.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view2131296456 = view;
    // ButterKnife's debouncing listener wraps the call, so every click reaches the same
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPage = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'llPage'", LinearLayout.class);
    // Share and search have no field in the fragment, only a click handler.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    view2131296534 = view;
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
    ClassifyFragment target = this.target;
    // A second call finds target null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these nulled, ClassifyFragment's onSuccess sees tablayout as null and stops.
    target.tablayout = null;
    target.ivMore = null;
    target.llPage = null;

    // Listeners are removed before the view references are dropped, so a late click cannot reach
    // the unbound fragment.
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
  }
}
