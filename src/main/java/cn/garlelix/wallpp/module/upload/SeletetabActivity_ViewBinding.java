/*
 * Connects SeletetabActivity to its layout. The constructor looks up each annotated view by id and
 * stores it in the activity's field, then gives the four buttons click listeners that forward to
 * onViewClicked. The clicked views are also kept here, so unbind can detach those listeners and
 * null every field, after which this binding cannot be used again.
 */
package cn.garlelix.wallpp.module.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

public class SeletetabActivity_ViewBinding implements Unbinder {
  private SeletetabActivity target;

  private View view2131296441;

  private View view2131296493;

  private View view2131296323;

  private View view2131296319;

  @UiThread
  public SeletetabActivity_ViewBinding(SeletetabActivity target) {
    // Binding against an activity searches its whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeletetabActivity_ViewBinding(final SeletetabActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or belongs to another
    // view type; the string names the field in that error.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.rlList1 = Utils.findRequiredViewAsType(source, R.id.rl_list1, "field 'rlList1'", RecyclerView.class);
    target.rlList2 = Utils.findRequiredViewAsType(source, R.id.rl_list2, "field 'rlList2'", RecyclerView.class);
    target.llList1 = Utils.findRequiredViewAsType(source, R.id.ll_list1, "field 'llList1'", LinearLayout.class);
    target.llList2 = Utils.findRequiredViewAsType(source, R.id.ll_list2, "field 'llList2'", LinearLayout.class);
    target.rlList3 = Utils.findRequiredViewAsType(source, R.id.rl_list3, "field 'rlList3'", RecyclerView.class);
    // All four buttons share one handler, which tells them apart by view id; the debouncing
    // listener filters out rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add, "method 'onViewClicked'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view2131296319 = view;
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
    SeletetabActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.ivImage = null;
    target.rlList1 = null;
    target.rlList2 = null;
    target.llList1 = null;
    target.llList2 = null;
    target.rlList3 = null;

    // Removing each listener releases the anonymous class that holds target, and then the stored
    // view reference is dropped.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
