/*
 * Fills MeFragment's views: five fields (head image, name, follow count, upload row, divider) and
 * ten clickable views whose clicks all go to the single onViewClicked, which tells them apart by
 * view id. Each clickable view is also kept in its own field so that unbind can remove its
 * listener. The constructor fills everything, and unbind sets it back to null in one pass.
 */
package cn.garlelix.wallpp.module.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View view2131296479;

  private View view2131296480;

  private View view2131296486;

  private View view2131296490;

  private View view2131296484;

  private View view2131296481;

  private View view2131296485;

  private View view2131296483;

  private View view2131296488;

  private View view2131296489;

  /**
   * The view passed as source must contain every id below, or binding throws at the first missing
   * one.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // The head image is both a field and a click target: one lookup, then castView checks that it
    // is a CircleImageView, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.civ_head_img, "field 'civHeadImg' and method 'onViewClicked'");
    target.civHeadImg = Utils.castView(view, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    view2131296479 = view;
    // Every listener here forwards to the same method, so a newly bound id also needs handling in
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name is clickable like the head image, so both reach onViewClicked, each with its own
    // id.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvFollow only holds text and has no click binding; taps on that area go through the
    // ll_follow row instead.
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_upload, "field 'llUpload' and method 'onViewClicked'");
    target.llUpload = Utils.castView(view, R.id.ll_upload, "field 'llUpload'", LinearLayout.class);
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // line is stored as a plain View, so no cast is checked and any view type under that id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    // btn_logout is bound for clicks only; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    view2131296490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_love, "method 'onViewClicked'");
    view2131296484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onViewClicked'");
    view2131296481 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClicked'");
    view2131296485 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_follower, "method 'onViewClicked'");
    view2131296483 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setup, "method 'onViewClicked'");
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onViewClicked'");
    view2131296489 = view;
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
    MeFragment target = this.target;
    // target is nulled first, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeadImg = null;
    target.tvName = null;
    target.tvFollow = null;
    target.llUpload = null;
    target.line = null;

    // Removing all ten listeners drops their references to the fragment, which each anonymous
    // listener holds through the final target.
    view2131296479.setOnClickListener(null);
    view2131296479 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
    view2131296484.setOnClickListener(null);
    view2131296484 = null;
    view2131296481.setOnClickListener(null);
    view2131296481 = null;
    view2131296485.setOnClickListener(null);
    view2131296485 = null;
    view2131296483.setOnClickListener(null);
    view2131296483 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
  }
}
