/*
 * Connects three HeadActivity fields and one click handler to the activity's views, and undoes
 * both on unbind: the fields are nulled and the listener is removed from the back button.
 */
package cn.garlelix.wallpp.module.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds HeadActivity's title, indicator and pager, and routes the back button to onViewClicked.
 */
public class HeadActivity_ViewBinding implements Unbinder {
  private HeadActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view it was set on.
   */
  private View view2131296441;

  @UiThread
  public HeadActivity_ViewBinding(HeadActivity target) {
    // With only the activity given, lookups start at its window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadActivity_ViewBinding(final HeadActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296441 = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, so rapid taps do not call onViewClicked repeatedly.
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
    HeadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.magicIndicator = null;
    target.viewpager = null;

    // Removing the listener also drops the anonymous class's hold on target, which nulling the
    // fields alone would not.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
