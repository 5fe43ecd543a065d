/*
 * Binds IndexActivity's views and click handlers. Each required view is looked up in a source
 * view, cast to the field's type and assigned to the activity. The four menu views also get a
 * debouncing click listener that forwards to onViewClicked, and they are kept in fields so unbind
 * can detach those listeners again. unbind clears every assigned field and may run only once.
 */
package cn.garlelix.wallpp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndexActivity_ViewBinding implements Unbinder {
  private IndexActivity target;

  private View view2131297142;

  private View view2131297189;

  private View view2131297126;

  private View view2131297166;

  @UiThread
  public IndexActivity_ViewBinding(IndexActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexActivity_ViewBinding(final IndexActivity target, View source) {
    this.target = target;

    View view;
    // The string names the field in the error that is raised when the view is missing or has the
    // wrong type.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    view2131297142 = view;
    // The debouncing listener drops rapid repeat clicks before passing a click to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wallpaper, "field 'tvWallpaper' and method 'onViewClicked'");
    target.tvWallpaper = Utils.castView(view, R.id.tv_wallpaper, "field 'tvWallpaper'", TextView.class);
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tvCategory' and method 'onViewClicked'");
    target.tvCategory = Utils.castView(view, R.id.tv_category, "field 'tvCategory'", TextView.class);
    view2131297126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_profile, "field 'tvProfile' and method 'onViewClicked'");
    target.tvProfile = Utils.castView(view, R.id.tv_profile, "field 'tvProfile'", TextView.class);
    view2131297166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.tvHome = null;
    target.tvWallpaper = null;
    target.tvCategory = null;
    target.tvProfile = null;
    target.llMenu = null;
    target.mainContent = null;

    // The listeners are removed so that the views no longer hold the anonymous classes, which
    // refer to the activity.
    view2131297142.setOnClickListener(null);
    view2131297142 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
    view2131297126.setOnClickListener(null);
    view2131297126 = null;
    view2131297166.setOnClickListener(null);
    view2131297166 = null;
  }
}
