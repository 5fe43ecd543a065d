/*
 * Connects SearchActivity's fields to the views of its layout and routes taps on seven views to
 * the activity's onViewClicked(View). The constructor looks up each view by id in the given source
 * and stores it in the activity's field. unbind later nulls those fields and removes the
 * listeners, so the two calls must come in that order, and each only once. Every lookup is
 * required: a view missing from the layout, or of the wrong type, makes the constructor throw
 * rather than leave a null field.
 */
package cn.garlelix.wallpp.module.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set in the constructor and cleared first in unbind, which is
   * how a second unbind is detected.
   */
  private SearchActivity target;

  /**
   * Each of these seven fields keeps a view whose click listener was set, only so unbind can
   * remove that listener again; views bound only as fields need no such copy.
   */
  private View viewIvClean;

  private View viewIvDelete;

  private View viewLlHome;

  private View viewLlOrder;

  private View viewIvBack;

  private View viewTvSearch;

  private View viewLlShare;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binding an activity searches its whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.llKeyword = Utils.findRequiredViewAsType(source, R.id.ll_keyword, "field 'llKeyword'", LinearLayout.class);
    target.llNewKeyword = Utils.findRequiredViewAsType(source, R.id.ll_new_keyword, "field 'llNewKeyword'", LinearLayout.class);
    target.rvList2 = Utils.findRequiredViewAsType(source, R.id.rv_list2, "field 'rvList2'", RecyclerView.class);
    target.rvList3 = Utils.findRequiredViewAsType(source, R.id.rv_list3, "field 'rvList3'", RecyclerView.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", EditText.class);
    // ivClean is both a field and a click target, so the view is found once with findRequiredView
    // and then cast to ImageView for the field; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'onViewClicked'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    viewIvClean = view;
    // DebouncingOnClickListener passes taps to doClick while filtering rapid repeats; every
    // listener here forwards the tapped view, so onViewClicked must tell the seven sources apart
    // by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvNewList = Utils.findRequiredViewAsType(source, R.id.rv_new_list, "field 'rvNewList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // From here on the views are click targets only and are not stored in activity fields.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'onViewClicked'");
    viewLlHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'onViewClicked'");
    viewLlOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    viewLlShare = view;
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
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else so that any later unbind fails the check above.
    this.target = null;

    target.rvList = null;
    target.llKeyword = null;
    target.llNewKeyword = null;
    target.rvList2 = null;
    target.rvList3 = null;
    target.rlList = null;
    target.etKeyword = null;
    target.ivClean = null;
    target.rvNewList = null;
    target.refreshLayout = null;

    // Removing each listener also drops the anonymous listener's reference to the activity.
    viewIvClean.setOnClickListener(null);
    viewIvClean = null;
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewLlHome.setOnClickListener(null);
    viewLlHome = null;
    viewLlOrder.setOnClickListener(null);
    viewLlOrder = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewLlShare.setOnClickListener(null);
    viewLlShare = null;
  }
}
