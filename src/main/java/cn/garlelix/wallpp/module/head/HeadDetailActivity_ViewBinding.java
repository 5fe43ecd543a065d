/*
 * Fills HeadDetailActivity's view fields from a root view and keeps each clickable view here so
 * its listener can be removed later. The one-argument constructor takes the window's decor view as
 * that root, so it must run after the activity's layout is set. unbind nulls the activity's fields
 * and drops the listeners, and a second call throws.
 */
package cn.garlelix.wallpp.module.head;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.ViewPage;

/**
 * Binds HeadDetailActivity's pager and tools, and routes back, share, download and favourite to
 * onViewClicked.
 */
public class HeadDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a non-null value means the bindings are still live.
   */
  private HeadDetailActivity target;

  private View viewIvBack;

  private View viewIvShare;

  private View viewLlDownload;

  private View viewLlCollect;

  @UiThread
  public HeadDetailActivity_ViewBinding(HeadDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeadDetailActivity_ViewBinding(final HeadDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPage.class);
    target.rlTools = Utils.findRequiredViewAsType(source, R.id.rl_tools, "field 'rlTools'", RelativeLayout.class);
    target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    // One local is reused for all four clickable views; each is also saved in a field because
    // unbind needs it after this constructor returns.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run the re-enable
    // it posts, so a quick double tap reaches onViewClicked once; onViewClicked tells the four
    // views apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'onViewClicked'");
    viewLlDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "method 'onViewClicked'");
    viewLlCollect = view;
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
    HeadDetailActivity target = this.target;
    // Reading into a local first lets the activity fields be nulled through it after this.target
    // is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.rlTools = null;
    target.llTools = null;
    target.ivCollect = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewLlDownload.setOnClickListener(null);
    viewLlDownload = null;
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
  }
}
