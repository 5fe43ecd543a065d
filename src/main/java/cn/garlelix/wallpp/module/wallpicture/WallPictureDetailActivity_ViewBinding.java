/*
 * Connects WallPictureDetailActivity's pager and tool bars to their views, and routes taps on five
 * buttons (back, set wallpaper, download, share, set lock) to the single onViewClicked(View). Each
 * tap passes the tapped view, so that method can branch on which button it was. Every view given a
 * listener is kept in its own field so that unbind can remove the listener, and unbind may run
 * only once.
 */
package cn.garlelix.wallpp.module.wallpicture;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.ViewPage;

public class WallPictureDetailActivity_ViewBinding implements Unbinder {
  private WallPictureDetailActivity target;

  /**
   * Five listener holders, one per button: view7f0900b9 for iv_back, view7f0900d4 for
   * iv_set_wallpaper, view7f0900bf for iv_download, view7f0900d5 for iv_share and view7f0900d2 for
   * iv_set_lock.
   */
  private View view7f0900b9;

  private View view7f0900d4;

  private View view7f0900bf;

  private View view7f0900d5;

  private View view7f0900d2;

  @UiThread
  public WallPictureDetailActivity_ViewBinding(WallPictureDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallPictureDetailActivity_ViewBinding(final WallPictureDetailActivity target, View source) {
    this.target = target;

    View view;
    // pager must be the app's ViewPage widget; a view of any other type makes the lookup throw.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPage.class);
    target.rlTools = Utils.findRequiredViewAsType(source, R.id.rl_tools, "field 'rlTools'", RelativeLayout.class);
    // The field tvSetWallPager is filled from the view with id tv_set_wallpaper; field and id are
    // spelled differently, and the error message quotes the field name.
    target.tvSetWallPager = Utils.findRequiredViewAsType(source, R.id.tv_set_wallpaper, "field 'tvSetWallPager'", TextView.class);
    target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_wallpaper, "method 'onViewClicked'");
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onViewClicked'");
    view7f0900bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_set_lock, "method 'onViewClicked'");
    view7f0900d2 = view;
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
    WallPictureDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.pager = null;
    target.rlTools = null;
    target.tvSetWallPager = null;
    target.llTools = null;

    // Listeners are removed before the holders are nulled, since the holders are the only
    // references kept to those views.
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
    view7f0900bf.setOnClickListener(null);
    view7f0900bf = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
  }
}
