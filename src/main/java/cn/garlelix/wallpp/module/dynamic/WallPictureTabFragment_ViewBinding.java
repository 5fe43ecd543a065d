/*
 * Binds the tab fragment's pager, icon, page container and indicator into its fields. It also
 * wires clicks on the more icon, the share view and the search view to onViewClicked, passing the
 * clicked view. unbind undoes both. The only constructor takes an explicit root view, which the
 * fragment supplies as its inflated layout through ButterKnife.bind.
 */
package cn.garlelix.wallpp.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WallPictureTabFragment_ViewBinding implements Unbinder {
  private WallPictureTabFragment target;

  private View view2131296469;

  private View view2131296534;

  private View view2131296456;

  @UiThread
  public WallPictureTabFragment_ViewBinding(final WallPictureTabFragment target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // ivMore is looked up once and used both as a field and as a click source. castView checks
    // that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view2131296456 = view;
    // Each listener passes the clicked view on, so that onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPage = Utils.findRequiredViewAsType(source, R.id.ll_page, "field 'llPage'", LinearLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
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
    WallPictureTabFragment target = this.target;
    // Calling unbind twice throws here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.ivMore = null;
    target.llPage = null;
    target.magicIndicator = null;

    // The listeners are removed and the view references dropped, so this binding no longer holds
    // the old layout or the fragment.
    view2131296456.setOnClickListener(null);
    view2131296456 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
  }
}
