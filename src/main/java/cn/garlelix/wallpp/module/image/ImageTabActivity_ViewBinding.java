/*
 * Connects the three view fields of ImageTabActivity to its layout and makes the back button call
 * onViewClicked, which finishes the activity. unbind clears the fields and the listener and may
 * run only once.
 */
package cn.garlelix.wallpp.module.image;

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

public class ImageTabActivity_ViewBinding implements Unbinder {
  private ImageTabActivity target;

  private View view7f0900b9;

  @UiThread
  public ImageTabActivity_ViewBinding(ImageTabActivity target) {
    // An activity binds against its window's decor view, so lookups search the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageTabActivity_ViewBinding(final ImageTabActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    // The back button gets only a click handler and no field, so the view is kept here just so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900b9 = view;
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
    ImageTabActivity target = this.target;
    // Throws on a second call, since the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.viewpager = null;
    target.magicIndicator = null;

    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
  }
}
