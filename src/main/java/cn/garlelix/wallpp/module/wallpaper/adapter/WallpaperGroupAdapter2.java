/*
 * Shows a mixed list where each WallPictureGroupMultiple is either a two-image row or an ad row,
 * picking the layout from the item type registered in the constructor. Picture rows only load the
 * two images and register child clicks on both images and the download button; acting on those
 * clicks falls to whatever listener is set on the adapter. Ad rows take either a TTNativeExpressAd
 * or a NativeExpressADView from the item, move its view into the row's ll_item container and
 * render it. The adapter starts with no data, so items arrive later through the base adapter.
 */
package cn.garlelix.wallpp.module.wallpaper.adapter;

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

public class WallpaperGroupAdapter2 extends BaseMultiItemQuickAdapter<WallPictureGroupMultiple, BaseViewHolder> {

    public WallpaperGroupAdapter2() {
        super(null);
        addItemType(WallPictureGroupMultiple.TYPE_SINGLE_PICTURE, R.layout.item_wallper_group);
        addItemType(WallPictureGroupMultiple.TYPE_AD, R.layout.item_ad);

    }

    @Override
    protected void convert(BaseViewHolder helper, WallPictureGroupMultiple item) {
        // Switching on the holder's view type keeps the branch in step with the layout the holder
        // was created from.
        switch (helper.getItemViewType()) {
            case WallPictureGroupMultiple.TYPE_SINGLE_PICTURE:
                ImageLoader.show(mContext, item.getWallpaperGroup().getImage1(), (ImageView) helper.getView(R.id.riv_image1));
                ImageLoader.show(mContext, item.getWallpaperGroup().getImage2(), (ImageView) helper.getView(R.id.riv_image2));
                // Taps on these child views go to the adapter's child-click listener together with
                // the row position.
                helper.addOnClickListener(R.id.riv_image1);
                helper.addOnClickListener(R.id.riv_image2);
                helper.addOnClickListener(R.id.btn_download);
                break;
            case WallPictureGroupMultiple.TYPE_AD:

                LinearLayout llAd = helper.getView(R.id.ll_item);
                //头条
                if (item.getTtAdView() instanceof TTNativeExpressAd) {
                    TTNativeExpressAd ttnad = item.getTtAdView();
                    // instanceof is false for null, so by this point ttnad is non-null and the
                    // container is always made visible.
                    if (ttnad != null) {
                        llAd.setVisibility(View.VISIBLE);
                    } else {
                        llAd.setVisibility(View.GONE);
                    }

                    // The listener is replaced on every bind and only logs show and render-failure
                    // events.
                    ttnad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogUtils.e("onAdShow");
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            LogUtils.e(msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                        }
                    });


                    // The ad view is attached unless this row already holds it. If it still sits in
                    // another row, it is detached from there first.
                    if (ttnad.getExpressAdView() != null && ttnad.getExpressAdView().getParent() != llAd) {
                        if (ttnad.getExpressAdView().getParent() != null) {
                            ((ViewGroup) ttnad.getExpressAdView().getParent()).removeView(ttnad.getExpressAdView());
                        }
                        llAd.removeAllViews();
                        llAd.addView(ttnad.getExpressAdView());
                        // Rendering runs only right after a fresh attach, so rebinding the row
                        // that already holds the view does not render it again.
                        ttnad.render();
                    }
                } else if (item.getAdView() instanceof NativeExpressADView) {
                    //广点通
                    NativeExpressADView adView = item.getAdView();
                    if (adView != null) {
                        llAd.setVisibility(View.VISIBLE);
                    } else {
                        llAd.setVisibility(View.GONE);
                    }

                    // Unlike the branch above, this one empties the container, detaches the ad and
                    // renders it again on every bind, even when this row already held it.
                    if (llAd.getChildCount() > 0) {
                        llAd.removeAllViews();
                    }
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    llAd.addView(adView);
                    adView.render();
                }else {
                    // Items carrying neither kind of ad hide the container.
                    llAd.setVisibility(View.GONE);
                }
                break;
        }
    }
}
