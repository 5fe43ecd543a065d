/*
 * Resolves the four views of an upload row by id from a root view and assigns them into
 * UploadImageAdapter's fields. It throws if any required view is missing or has another type.
 * unbind nulls the same four fields and drops its adapter reference; a second call throws
 * IllegalStateException.
 */
package cn.garlelix.wallpp.module.upload.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.CornersLinearLayout;
import cn.garlelix.wallpp.widget.RatioImageView;

public class UploadImageAdapter_ViewBinding implements Unbinder {
  private UploadImageAdapter target;

  @UiThread
  public UploadImageAdapter_ViewBinding(UploadImageAdapter target, View source) {
    this.target = target;

    target.rivImage = Utils.findRequiredViewAsType(source, R.id.riv_image, "field 'rivImage'", RatioImageView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", CornersLinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadImageAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check instead of
    // running again.
    this.target = null;

    target.rivImage = null;
    target.item = null;
    target.ivDelete = null;
    target.tvStatus = null;
  }
}
