/*
 * Connects UploadActivity to its layout. The constructor finds the title, the grid and the delete
 * icon and label by id and stores them in the activity, and routes clicks on the back, upload and
 * delete controls to onViewClicked. It keeps those three clickable views so unbind can remove
 * their listeners and clear every field; unbind also sets target to null, so it can run only once.
 */
package cn.garlelix.wallpp.module.upload;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

public class UploadActivity_ViewBinding implements Unbinder {
  private UploadActivity target;

  private View view2131296441;

  private View view2131296542;

  private View view2131296504;

  @UiThread
  public UploadActivity_ViewBinding(UploadActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadActivity_ViewBinding(final UploadActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or has a different view type; the string names the
    // field in that error.
    target.tvPageName = Utils.findRequiredViewAsType(source, R.id.tv_page_name, "field 'tvPageName'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    // Each clickable control gets its own debouncing listener but the same handler, which switches
    // on view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_upload, "method 'onViewClicked'");
    view2131296542 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onViewClicked'");
    view2131296504 = view;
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
    UploadActivity target = this.target;
    // Throws on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageName = null;
    target.rvList = null;
    target.ivDelete = null;
    target.tvDelete = null;

    // Detaching the listeners releases the anonymous classes that hold target, before the stored
    // views are dropped.
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296542.setOnClickListener(null);
    view2131296542 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
  }
}
