/*
 * Fills TransitionActivity's bound view fields from a root view, which is the window's decor view
 * by default. It also wires the countdown frame and the close view to onViewClicked through
 * debounced click listeners. unbind reverses all of this by nulling the fields and removing both
 * listeners.
 */
package cn.garlelix.wallpp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TransitionActivity_ViewBinding implements Unbinder {
  private TransitionActivity target;

  private View view2131296413;

  private View view2131296361;

  @UiThread
  public TransitionActivity_ViewBinding(TransitionActivity target) {
    // Searching from the decor view covers the whole window content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransitionActivity_ViewBinding(final TransitionActivity target, View source) {
    this.target = target;

    View view;
    target.pbCountDown = Utils.findRequiredViewAsType(source, R.id.pb_count_down, "field 'pbCountDown'", ProgressBar.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    // A required lookup throws if the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.fl_count_down, "field 'flCountDown' and method 'onViewClicked'");
    target.flCountDown = Utils.castView(view, R.id.fl_count_down, "field 'flCountDown'", FrameLayout.class);
    // The view is kept so unbind can detach its listener later.
    view2131296413 = view;
    // DebouncingOnClickListener drops clicks that repeat in quick succession before they reach
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close_view, "field 'closeView' and method 'onViewClicked'");
    target.closeView = view;
    view2131296361 = view;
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
    TransitionActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbCountDown = null;
    target.tvCountDown = null;
    target.flCountDown = null;
    target.llAd = null;
    target.closeView = null;

    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}
