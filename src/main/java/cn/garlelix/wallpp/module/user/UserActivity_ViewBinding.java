/*
 * Connects UserActivity to its layout. It finds each annotated view by id, stores it into the
 * activity's fields and routes clicks on the back and follow views to onViewClicked. The
 * one-argument constructor searches from the activity window's decor view. unbind clears the
 * fields, removes both click listeners and drops the held views; a second call throws.
 */
package cn.garlelix.wallpp.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserActivity_ViewBinding implements Unbinder {
  private UserActivity target;

  private View ivBackView;

  private View tvToFollowView;

  @UiThread
  public UserActivity_ViewBinding(UserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserActivity_ViewBinding(final UserActivity target, View source) {
    this.target = target;

    View view;
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvFollower = Utils.findRequiredViewAsType(source, R.id.tv_follower, "field 'tvFollower'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    // The follow view is both a field and a click source, so it is found once, cast for the field,
    // and kept in tvToFollowView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_to_follow, "field 'tvToFollow' and method 'onViewClicked'");
    target.tvToFollow = Utils.castView(view, R.id.tv_to_follow, "field 'tvToFollow'", TextView.class);
    tvToFollowView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession before calling
    // onViewClicked, so rapid taps do not send several follow requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    // iv_back has no field; only its view is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    UserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeadImg = null;
    target.tvName = null;
    target.tvFollower = null;
    target.tvFollow = null;
    target.tvToFollow = null;
    target.viewpager = null;
    target.magicIndicator = null;

    // Listeners are removed so these views no longer call into the released activity.
    tvToFollowView.setOnClickListener(null);
    tvToFollowView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
