/*
 * Fills WallPictureGroupAdapter's five view fields from a row view by id and clears them again on
 * unbind. Each lookup checks the view's type as well as its presence, and a missing or mismatched
 * view fails at once with the field name in the message. Since the adapter keeps only one set of
 * fields, each new binding overwrites the previous row's views. unbind may run once per binding
 * object.
 */
package cn.garlelix.wallpp.module.wallpicture.adapter;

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

public class WallPictureGroupAdapter_ViewBinding implements Unbinder {
    private WallPictureGroupAdapter target;

    @UiThread
    public WallPictureGroupAdapter_ViewBinding(WallPictureGroupAdapter target, View source) {
        this.target = target;

        // The two pictures and the title are RatioImageView and TextView views in
        // item_wallpicture_group.
        target.rivImage1 = Utils.findRequiredViewAsType(source, R.id.riv_image1, "field 'rivImage1'", RatioImageView.class);
        target.rivImage2 = Utils.findRequiredViewAsType(source, R.id.riv_image2, "field 'rivImage2'", RatioImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The download button and the ad container must also exist in that layout, even for rows
        // without ads.
        target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", Button.class);
        target.llAd = Utils.findRequiredViewAsType(source, R.id.ll_ad, "field 'llAd'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WallPictureGroupAdapter target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All five fields are set back to null, so any code that uses them after unbind gets null.
        target.rivImage1 = null;
        target.rivImage2 = null;
        target.tvTitle = null;
        target.btnDownload = null;
        target.llAd = null;
    }
}
