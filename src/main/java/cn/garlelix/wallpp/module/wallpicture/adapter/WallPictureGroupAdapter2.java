/*
 * Multi-type list adapter from the quick adapter library with two row kinds: picture group rows
 * and ad rows. Picture rows load both images and register the two images and the download button
 * as child click targets, leaving the tap handling to the listener set on the adapter. Ad rows
 * host whichever ad the item holds, checking the TTNativeExpressAd first and then the
 * NativeExpressADView, and hide the container when neither is present. The adapter starts with no
 * data; items are supplied later.
 */
package cn.garlelix.wallpp.module.wallpicture.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.module.wallpicture.bean.WallPictureGroupMultiple;
import cn.garlelix.wallpp.util.ImageLoader;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;

public class WallPictureGroupAdapter2 extends BaseMultiItemQuickAdapter<WallPictureGroupMultiple, BaseViewHolder> {

    public WallPictureGroupAdapter2() {
        super(null);
        // Each item's type constant picks the layout inflated for its row.
        addItemType(WallPictureGroupMultiple.TYPE_SINGLE_PICTURE, R.layout.item_wallpicture_group);
        addItemType(WallPictureGroupMultiple.TYPE_AD, R.layout.item_ad);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, WallPictureGroupMultiple data) {
        // The holder's view type decides which layout's ids can be looked up below.
        switch (baseViewHolder.getItemViewType()) {
            case WallPictureGroupMultiple.TYPE_SINGLE_PICTURE:
                ImageLoader.show(mContext, data.getWallpaperGroup().getImage1(), (ImageView) baseViewHolder.getView(R.id.riv_image1));
                ImageLoader.show(mContext, data.getWallpaperGroup().getImage2(), (ImageView) baseViewHolder.getView(R.id.riv_image2));
                // Registering ids only routes taps to the adapter's child click listener; nothing
                // is handled here.
                baseViewHolder.addOnClickListener(R.id.riv_image1);
                baseViewHolder.addOnClickListener(R.id.riv_image2);
                baseViewHolder.addOnClickListener(R.id.btn_download);
                break;
            case WallPictureGroupMultiple.TYPE_AD:
                LinearLayout llContainer = baseViewHolder.getView(R.id.ll_item);
                // instanceof is false for null, so an item without this ad falls through to the
                // next check.
                if (data.getTtAdView() instanceof TTNativeExpressAd) {
                    TTNativeExpressAd adView = data.getTtAdView();
                    if (adView != null) {
                        llContainer.setVisibility(View.VISIBLE);
                    } else {
                        llContainer.setVisibility(View.GONE);
                    }
                    // A new listener replaces the old one on every bind; only show events and
                    // render failures are logged.
                    adView.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {

                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            LogUtils.e("onAdShow");
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            LogUtils.e(s);
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {

                        }
                    });
                    // The view is attached and rendered unless this container already holds it. An
                    // ad view still in another row's layout is detached from it first.
                    if (adView.getExpressAdView() != null && adView.getExpressAdView().getParent() != llContainer) {
                        if (adView.getExpressAdView().getParent() != null) {
                            ((ViewGroup) adView.getExpressAdView().getParent()).removeView(adView.getExpressAdView());
                        }
                        llContainer.removeAllViews();
                        llContainer.addView(adView.getExpressAdView());
                        // Render runs only when the view was just attached, so binding the same
                        // row again does not render it again.
                        adView.render();
                    }
                } else if (data.getAdView() instanceof NativeExpressADView) {
                    NativeExpressADView adView = data.getAdView();
                    if (adView != null) {
                        llContainer.setVisibility(View.VISIBLE);
                    } else {
                        llContainer.setVisibility(View.GONE);
                    }

                    // Unlike the branch above, this one clears, attaches and renders on every
                    // bind, even when the container already holds this view.
                    if (llContainer.getChildCount() > 0) {
                        llContainer.removeAllViews();
                    }
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    llContainer.addView(adView);
                    adView.render();

                } else {
                    // Neither ad is present, so the row takes no visible space.
                    llContainer.setVisibility(View.GONE);
                }
                break;

        }

    }
}
