/*
 * Assigns CollectActivity's three view fields and its back-button click from views found under a
 * root, and clears them again on unbind. The one-argument constructor uses the window's decor view
 * as that root.
 */
package cn.garlelix.wallpp.module.collect;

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

public class CollectActivity_ViewBinding implements Unbinder {
  private CollectActivity target;

  /**
   * Holds on to the back view so that unbind can remove the click listener it set.
   */
  private View view7f0900b9;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: it fails when the id is missing or the view has a different type.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900b9 = view;
    // A debouncing listener drops rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectActivity target = this.target;
    // Clearing target makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.viewpager = null;
    target.magicIndicator = null;

    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
  }
}
