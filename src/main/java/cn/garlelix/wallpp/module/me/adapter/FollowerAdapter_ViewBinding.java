/*
 * Fills FollowerAdapter's six row-view fields from a given row view and nulls them again on
 * unbind. ButterKnife.bind(adapter, rowView) creates one of these for each row that is converted.
 */
package cn.garlelix.wallpp.module.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowerAdapter_ViewBinding implements Unbinder {
  private FollowerAdapter target;

  /**
   * There is no window-based constructor, because an adapter has no window; source is the inflated
   * item_follower row.
   */
  @UiThread
  public FollowerAdapter_ViewBinding(FollowerAdapter target, View source) {
    this.target = target;

    // Each required lookup throws if the row layout lacks the id or the view has a different type.
    target.civImage = Utils.findRequiredViewAsType(source, R.id.civ_image, "field 'civImage'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.ll_follow, "field 'llFollow'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowerAdapter target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civImage = null;
    target.tvName = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.ivIcon = null;
    target.llFollow = null;
  }
}
