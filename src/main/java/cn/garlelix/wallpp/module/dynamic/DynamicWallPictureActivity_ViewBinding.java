/*
 * Looks up the views of a DynamicWallPictureActivity layout, stores them in the activity's fields
 * and routes taps on eight of them to the activity's single onViewClicked(View) handler, which
 * must tell them apart by the view it receives. The constructor does all binding at once. unbind
 * reverses it and may run only once. Views that get a click listener are also kept in the
 * view2131296… fields here, so unbind can detach their listeners.
 */
package cn.garlelix.wallpp.module.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.VerticalViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicWallPictureActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DynamicWallPictureActivity target;

  /**
   * Each of these eight fields holds a view that got a click listener, kept so unbind can remove
   * it. For iv_back and ll_user these are the only references, since the activity has no field for
   * them.
   */
  private View view2131296457;

  private View view2131296467;

  private View view2131296520;

  private View view2131296536;

  private View view2131296505;

  private View view2131296535;

  private View view2131296543;

  private View view2131296441;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs, or the required lookups fail.
   */
  @UiThread
  public DynamicWallPictureActivity_ViewBinding(DynamicWallPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView or findRequiredViewAsType call throws, with the quoted field or method
   * text in its message, when the id is missing from source or the view has the wrong type. A
   * layout that drops an id therefore fails here at bind time rather than as a later null.
   */
  @UiThread
  public DynamicWallPictureActivity_ViewBinding(final DynamicWallPictureActivity target,
      View source) {
    this.target = target;

    View view;
    target.mVerticalViewpager = Utils.findRequiredViewAsType(source, R.id.verticalviewpager, "field 'mVerticalViewpager'", VerticalViewPager.class);
    // A view that is both a field and a click target is found once, cast into the activity field
    // and then kept here, so all three refer to the same instance.
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onViewClicked'");
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    view2131296457 = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind clears it. The debouncing base class drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setup, "field 'ivSetup' and method 'onViewClicked'");
    target.ivSetup = Utils.castView(view, R.id.iv_setup, "field 'ivSetup'", ImageView.class);
    view2131296467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'ivLove'", ImageView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_love, "field 'llLove' and method 'onViewClicked'");
    target.llLove = Utils.castView(view, R.id.ll_love, "field 'llLove'", LinearLayout.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'onViewClicked'");
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    view2131296505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setup, "field 'llSetup' and method 'onViewClicked'");
    target.llSetup = Utils.castView(view, R.id.ll_setup, "field 'llSetup'", LinearLayout.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivSetupWallpaper = Utils.findRequiredViewAsType(source, R.id.iv_setup_wallpaper, "field 'ivSetupWallpaper'", ImageView.class);
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // iv_back and ll_user feed onViewClicked like the others but get no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onViewClicked'");
    view2131296543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws because target is already null. Nulls every view field on the activity,
   * then detaches each click listener, so the views no longer hold listeners that reference the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    DynamicWallPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalViewpager = null;
    target.ivMute = null;
    target.ivSetup = null;
    target.ivLove = null;
    target.tvLove = null;
    target.llLove = null;
    target.tvShare = null;
    target.llShare = null;
    target.tvDownload = null;
    target.llDownload = null;
    target.llSetup = null;
    target.tvTag = null;
    target.tvTitle = null;
    target.tvPlay = null;
    target.tvTime = null;
    target.ivSetupWallpaper = null;
    target.civHeadImg = null;
    target.tvNickname = null;

    // Listeners are removed through the views kept here, because the activity's fields were nulled
    // above and two of the views never had one.
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296467.setOnClickListener(null);
    view2131296467 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296505.setOnClickListener(null);
    view2131296505 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296543.setOnClickListener(null);
    view2131296543 = null;
  }
}
