/*
 * Binds one row per Multiple, choosing the layout by item type: picture and avatar cells load the
 * Image's thumbnail into riv_image, and ad rows move a ready-made ad view into ll_item. The two ad
 * kinds are tried in order, TTNativeExpressAd first, then NativeExpressADView; a row with neither
 * is hidden. The ad views come with the Multiple, so this adapter only attaches and renders them.
 */
package cn.garlelix.wallpp.module.image.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.module.image.bean.Multiple;
import cn.garlelix.wallpp.util.ImageLoader;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * Grid of one category's pictures (ImagesFragment) with full-width ad rows: type 1 a wallpaper
 * cell, 3 a square avatar / face cell, 2 an ad carrying a TTNativeExpressAd or a
 * NativeExpressADView.
 */
public class Image2Adapter extends BaseMultiItemQuickAdapter<Multiple, BaseViewHolder> {

    public Image2Adapter() {
        // Starts with no data; ImagesFragment hands the rows over with replaceData.
        super(null);
        addItemType(Multiple.TYPE_SINGLE_PICTURE, R.layout.item_home_sub);
        addItemType(Multiple.TYPE_AD, R.layout.item_ad);
        // Type 3 has no named constant; it uses item_head but is bound exactly like a wallpaper
        // cell.
        addItemType(3, R.layout.item_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, Multiple multiple) {
        // Switches on the view type the base adapter derived from the row's item type, so each
        // case matches one addItemType above.
        switch (helper.getItemViewType()) {
            case Multiple.TYPE_SINGLE_PICTURE:
            case 3:
                ImageLoader.show(mContext, multiple.getImage().getThumbimage(), (ImageView) helper.getView(R.id.riv_image));
                break;
            case Multiple.TYPE_AD:
                LinearLayout llAd = helper.getView(R.id.ll_item);
                // The row may be a recycled one still holding an earlier ad.
                llAd.removeAllViews();
                // If a row carries both ads, only the TTNativeExpressAd one is shown.
                if (multiple.getTtAdView() != null) {
                    TTNativeExpressAd ttAd = multiple.getTtAdView();
                    llAd.setVisibility(View.VISIBLE);
                    // A new listener replaces the old one on each bind; only render failures are
                    // logged.
                    ttAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            LogUtils.e(msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {

                        }
                    });
                    // When the ad has no view, the row stays visible but empty, since its
                    // visibility was already set and its children removed.
                    View adView = ttAd.getExpressAdView();
                    if (adView != null) {
                        // Detached first for the same reason as the other ad type below.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        llAd.addView(adView);
                        ttAd.render();
                    }
                } else if (multiple.getAdView() != null) {
                    NativeExpressADView adView = multiple.getAdView();
                    llAd.setVisibility(View.VISIBLE);
                    // addView throws while the ad still sits in another row.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    llAd.addView(adView);
                    adView.render();
                } else {
                    // GONE rather than INVISIBLE, so an ad row with no ad takes no space in the
                    // grid.
                    llAd.setVisibility(View.GONE);
                }
                break;
        }
    }
}
