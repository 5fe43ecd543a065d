/*
 * Connects a HomeFragment to its inflated layout. The constructor looks up each required view in
 * source by id and stores it in the fragment's field, and it attaches click listeners to five
 * views that all forward to target.onViewClicked. unbind reverses this by clearing the fragment
 * fields and detaching the listeners, and it may run only once per binding. The five listened
 * views are also kept in this object's own fields, because ll_search has no fragment field and
 * unbind needs every one of them to remove its listener.
 */
package cn.garlelix.wallpp.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.core.banner.Banner;
import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.CornersLinearLayout;
import cn.garlelix.wallpp.widget.RecImageView;
import cn.garlelix.wallpp.widget.nineView.NineGridImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as spent.
   */
  private HomeFragment target;

  /**
   * Views with click listeners, kept so unbind can still detach them after the fragment fields are
   * cleared.
   */
  private View ivShareView;
  private View ivMoreView;
  private View llMoreView;
  private View llRefreshView;
  private View llSearchView;

  /**
   * Must run on the main thread because it touches views. The required lookups throw
   * IllegalStateException when an id is absent from source, and castView throws when the view has
   * another type. A layout change that drops or retypes one of these ids therefore fails here, at
   * bind time.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.bBanner = Utils.findRequiredViewAsType(source, R.id.b_banner, "field 'bBanner'", Banner.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // A clickable view is fetched once untyped, cast into its field and then kept for the
    // listener. The description string shows up in the error text if the lookup fails.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    // DebouncingOnClickListener drops further clicks on any bound view until a reset posted to the
    // main thread has run, so a fast double tap reaches onViewClicked once. All five listeners
    // call the same method, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nglImages = Utils.findRequiredViewAsType(source, R.id.ngl_images, "field 'nglImages'", NineGridImageView.class);
    target.rivBanner1 = Utils.findRequiredViewAsType(source, R.id.riv_banner1, "field 'rivBanner1'", RecImageView.class);
    target.rivBanner2 = Utils.findRequiredViewAsType(source, R.id.riv_banner2, "field 'rivBanner2'", RecImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.llHotBox = Utils.findRequiredViewAsType(source, R.id.ll_hot_box, "field 'llHotBox'", LinearLayout.class);
    target.rlMenu = Utils.findRequiredViewAsType(source, R.id.rl_menu, "field 'rlMenu'", RecyclerView.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.cornersLinearLayout = Utils.findRequiredViewAsType(source, R.id.cornersLinearLayout, "field 'cornersLinearLayout'", CornersLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    llMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_refresh, "field 'llRefresh' and method 'onViewClicked'");
    target.llRefresh = Utils.castView(view, R.id.ll_refresh, "field 'llRefresh'", LinearLayout.class);
    llRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_search is bound only for its click; the fragment has no field for it, so llSearchView
    // alone holds it.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearchView = view;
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
    HomeFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.bBanner = null;
    target.viewPager = null;
    target.ivShare = null;
    target.nglImages = null;
    target.rivBanner1 = null;
    target.rivBanner2 = null;
    target.ivMore = null;
    target.llHot = null;
    target.llHotBox = null;
    target.rlMenu = null;
    target.ivRefresh = null;
    target.appBar = null;
    target.magicIndicator = null;
    target.cornersLinearLayout = null;
    target.llMore = null;
    target.llRefresh = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the fragment.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
    llRefreshView.setOnClickListener(null);
    llRefreshView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
