/*
 * Looks up the five views of a group row (two RatioImageViews, the title, the download button and
 * the ad container) and stores them in WallpaperGroupAdapter's fields; unbind nulls all five and
 * drops the target. Each lookup fails when the row lacks the id or the view has another type, so
 * the row layout must contain all five views. Calling unbind twice throws IllegalStateException.
 */
package cn.garlelix.wallpp.module.wallpaper.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.widget.RatioImageView;

public class WallpaperGroupAdapter_ViewBinding implements Unbinder {
  private WallpaperGroupAdapter target;

  @UiThread
  public WallpaperGroupAdapter_ViewBinding(WallpaperGroupAdapter target, View source) {
    this.target = target;

    target.rivImage1 = Utils.findRequiredViewAsType(source, R.id.riv_image1, "field 'rivImage1'", RatioImageView.class);
    target.rivImage2 = Utils.findRequiredViewAsType(source, R.id.riv_image2, "field 'rivImage2'", RatioImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
    target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperGroupAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call fails the check above instead
    // of touching the adapter again.
    this.target = null;

    target.rivImage1 = null;
    target.rivImage2 = null;
    target.tvTitle = null;
    target.btnDownload = null;
    target.llAd = null;
  }
}
