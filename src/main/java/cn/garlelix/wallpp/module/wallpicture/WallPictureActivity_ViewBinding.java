/*
 * Connects WallPictureActivity's title, tab indicator, pager and page container to their views by
 * id, and makes the iv_back view call the activity's onViewClicked(). Every lookup is required, so
 * a layout lacking one of these views fails at bind time. unbind must follow the binding exactly
 * once: it nulls the four fields, removes the back listener and throws if called again.
 */
package cn.garlelix.wallpp.module.wallpicture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WallPictureActivity_ViewBinding implements Unbinder {
  private WallPictureActivity target;

  /**
   * Holds the iv_back view so unbind can clear its listener; nothing else reads it.
   */
  private View view7f0900b9;

  @UiThread
  public WallPictureActivity_ViewBinding(WallPictureActivity target) {
    // An activity is bound through its window's decor view, so the search covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallPictureActivity_ViewBinding(final WallPictureActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llPage = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'llPage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900b9 = view;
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
    WallPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.magicIndicator = null;
    target.viewpager = null;
    target.llPage = null;

    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
  }
}
