/*
 * Looks up the activity's views under a root view, stores them in the activity's fields, and sends
 * taps on eight of them to one onViewClicked handler through debouncing listeners. The constructor
 * and unbind share the target reference and eight private fields that record which views got a
 * listener. Construction must run on the UI thread after the layout exists, since every lookup is
 * required and throws when an id is absent. unbind may follow at most once, because it clears the
 * target that it checks.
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

/**
 * Binds the views of DynamicWallPictureActivity (once named DynamicWallpaperActivity) into its
 * fields and routes eight clickable views to onViewClicked. unbind reverses both and may run only
 * once per binding.
 */
public class DynamicWallpaperActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which reads it once and then sets it to null; a null
   * here is how a second unbind call is detected.
   */
  private DynamicWallPictureActivity target;

  /**
   * These eight fields hold each view that got a click listener. That includes iv_back and
   * ll_user, which have no field on the activity, so unbind can still reach them after the
   * activity's fields are nulled.
   */
  private View muteClickView;

  private View setupClickView;

  private View loveClickView;

  private View shareClickView;

  private View downloadClickView;

  private View setupLayoutClickView;

  private View backClickView;

  private View userClickView;

  @UiThread
  public DynamicWallpaperActivity_ViewBinding(DynamicWallPictureActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicWallpaperActivity_ViewBinding(final DynamicWallPictureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one step; the quoted description only feeds the
    // exception message when the id is missing or the view has another type.
    target.mVerticalViewpager = Utils.findRequiredViewAsType(source, R.id.verticalviewpager, "field 'mVerticalViewpager'", VerticalViewPager.class);
    View view;
    // The local view is reused for each clickable view: it is found once, cast into the activity
    // field, remembered for unbind, then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onViewClicked'");
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    muteClickView = view;
    // ButterKnife's DebouncingOnClickListener keeps one enabled flag shared by all its instances
    // and turns it back on from a posted runnable, so two quick taps, even on different views
    // here, reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the single handler has to tell the eight sources apart
        // from the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setup, "field 'ivSetup' and method 'onViewClicked'");
    target.ivSetup = Utils.castView(view, R.id.iv_setup, "field 'ivSetup'", ImageView.class);
    setupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivLove and tvLove get no listener; the love action is clickable only through ll_love, bound
    // below.
    target.ivLove = Utils.findRequiredViewAsType(source, R.id.iv_love, "field 'ivLove'", ImageView.class);
    target.tvLove = Utils.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_love, "field 'llLove' and method 'onViewClicked'");
    target.llLove = Utils.castView(view, R.id.ll_love, "field 'llLove'", LinearLayout.class);
    loveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'onViewClicked'");
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    downloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setup, "field 'llSetup' and method 'onViewClicked'");
    target.llSetup = Utils.castView(view, R.id.ll_setup, "field 'llSetup'", LinearLayout.class);
    setupLayoutClickView = view;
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
    // iv_back and ll_user are bound only for their click, so the description names just the method
    // and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user, "method 'onViewClicked'");
    userClickView = view;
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
    DynamicWallPictureActivity target = this.target;
    // The target is copied to a local and nulled before anything else, so a repeated unbind throws
    // here instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's bound fields are null, so activity code that runs later must not
    // touch them.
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

    // Each listener captures the activity, so removing it drops that reference; the view fields
    // are then nulled for the same reason.
    muteClickView.setOnClickListener(null);
    muteClickView = null;
    setupClickView.setOnClickListener(null);
    setupClickView = null;
    loveClickView.setOnClickListener(null);
    loveClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    downloadClickView.setOnClickListener(null);
    downloadClickView = null;
    setupLayoutClickView.setOnClickListener(null);
    setupLayoutClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    userClickView.setOnClickListener(null);
    userClickView = null;
  }
}
