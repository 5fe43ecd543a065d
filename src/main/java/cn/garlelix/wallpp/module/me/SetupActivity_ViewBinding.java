/*
 * Binds a SetupActivity's views starting from a root view. It looks up two TextViews into the
 * activity's fields and gives six views a debounced click listener, and each listener passes the
 * clicked view to target.onViewClicked, so the activity tells the actions apart by the view
 * itself. Each clicked view is kept in its own field so unbind can detach its listener later.
 * Build one binding per layout; unbind clears the activity fields and listeners, and a second call
 * throws.
 */
package cn.garlelix.wallpp.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  private View view2131296441;

  private View view2131296498;

  private View view2131296535;

  private View view2131296519;

  private View view2131296495;

  private View view2131296494;

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups below find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupActivity_ViewBinding(final SetupActivity target, View source) {
    this.target = target;

    // One local holds each lookup in turn, and its value is copied into a dedicated field before
    // the next lookup reuses it.
    View view;
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296441 = view;
    // The debouncing listener ignores a repeat click that arrives before it re-enables itself, so
    // a rapid double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean, "method 'onViewClicked'");
    view2131296498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setup, "method 'onViewClicked'");
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onViewClicked'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancellation, "method 'onViewClicked'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'onViewClicked'");
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupActivity target = this.target;
    // A null target means this binding was already unbound, so a second call fails loudly instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.tvSize = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // activity.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296498.setOnClickListener(null);
    view2131296498 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
  }
}
