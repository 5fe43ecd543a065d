/*
 * Finds the image view of an AlbumImageAdapter row by id and assigns it to the adapter; unbind
 * drops that reference exactly once.
 */
package cn.garlelix.wallpp.module.album.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.RatioImageView;

public class AlbumImageAdapter_ViewBinding implements Unbinder {
  private AlbumImageAdapter target;

  @UiThread
  public AlbumImageAdapter_ViewBinding(AlbumImageAdapter target, View source) {
    this.target = target;

    // Throws if riv_image is absent from the row or is not a RatioImageView.
    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumImageAdapter target = this.target;
    // Calling unbind again throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rivImage = null;
  }
}
