/*
 * Connects AlbumVAdapter's four row view fields to views found by id, and unbind nulls them once.
 */
package cn.garlelix.wallpp.module.album.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.RatioImageView;

public class AlbumVAdapter_ViewBinding implements Unbinder {
  private AlbumVAdapter target;

  @UiThread
  public AlbumVAdapter_ViewBinding(AlbumVAdapter target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view is not of the
    // expected type, so item_album must hold all four ids.
    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tvReadCount'", TextView.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumVAdapter target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
    target.tvTitle = null;
    target.tvReadCount = null;
    target.llAd = null;
  }
}
