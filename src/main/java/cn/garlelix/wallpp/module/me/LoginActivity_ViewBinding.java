/*
 * Binds LoginActivity's title field and gives each of four views a debounced click listener: back,
 * the QQ row, the WeChat row and skip. Each listener passes the clicked view to onViewClicked,
 * which dispatches on its id. unbind clears the field, detaches all four listeners and drops the
 * stored views. Calling unbind a second time throws.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * There is one field for each clickable view, kept so that unbind can remove that view's
   * listener.
   */
  private View view2131296441;

  private View view2131296547;

  private View view2131296529;

  private View view2131297158;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // When only the activity is given, lookups search its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // This local is reused for each lookup, and the per-view fields keep the references.
    View view;
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    // findRequiredView throws if the id is missing, and the message names onViewClicked as the
    // binding that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so that onViewClicked can switch on its getId.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_login, "method 'onViewClicked'");
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_login, "method 'onViewClicked'");
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_login, "method 'onViewClicked'");
    view2131297158 = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call hits the exception above.
    this.target = null;

    target.tvPageName = null;

    // Removing each listener drops the reference to target that it holds.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
  }
}
