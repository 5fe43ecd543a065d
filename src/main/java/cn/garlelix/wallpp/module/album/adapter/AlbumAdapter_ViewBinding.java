/*
 * Connects AlbumAdapter's three row view fields to views found by id in a row, and unbind nulls
 * them once.
 */
package cn.garlelix.wallpp.module.album.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.RatioImageView;

public class AlbumAdapter_ViewBinding implements Unbinder {
  private AlbumAdapter target;

  @UiThread
  public AlbumAdapter_ViewBinding(AlbumAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or holds a different view type. ll_ad is not
    // looked up, so this binding does not need it.
    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumAdapter target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
    target.tvTitle = null;
    target.tvReadCount = null;
  }
}
