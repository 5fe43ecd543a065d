/*
 * Shows a mixed list of wallpaper thumbnails and ad slots in a RecyclerView, built on
 * BaseMultiItemQuickAdapter with Multiple as the item. The constructor maps each item type to a
 * layout. The library then calls convert for every bound row with the holder's view type, which
 * comes from Multiple.getItemType. Picture rows load the wallpaper's img_home into riv_image. Ad
 * rows place either a TTNativeExpressAd express view or a NativeExpressADView inside ll_item and
 * render it, and hide ll_item when the item carries neither.
 */
package cn.garlelix.wallpp.module.dynamic.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.module.dynamic.bean.Multiple;
import cn.garlelix.wallpp.util.ImageLoader;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;

public class DynamicWallPicture2Adapter extends BaseMultiItemQuickAdapter<Multiple,BaseViewHolder> {
    public DynamicWallPicture2Adapter() {
        super(null);
        // Type 1 rows use the wallpaper layout and type 2 rows the ad layout; a Multiple with any
        // other type has no registered layout here.
        addItemType(Multiple.TYPE_SINGLE_PICTURE, R.layout.item_dynamic_wallpicture);
        addItemType(Multiple.TYPE_AD, R.layout.item_ad);
    }

    @Override
    protected void convert(BaseViewHolder holder, Multiple item) {
        switch (holder.getItemViewType()){
            case Multiple.TYPE_SINGLE_PICTURE:
                ImageLoader.show(mContext,item.getDynamicWallpaper().getImg_home(),(ImageView) holder.getView(R.id.riv_image));
                break;
            case Multiple.TYPE_AD:
                LinearLayout ll_ad = holder.getView(R.id.ll_item);
                // The TT ad is checked first, so an item holding both ad kinds shows only the TT
                // one.
                if(item.getTtAdView() instanceof TTNativeExpressAd){
                    TTNativeExpressAd bdAd = item.getTtAdView();
                    if (bdAd != null) {
                        ll_ad.setVisibility(View.VISIBLE);
                    } else {
                        ll_ad.setVisibility(View.GONE);
                    }
                    // A new listener replaces the previous one on every bind; it only logs, once
                    // when the ad is shown and once with the SDK's message when rendering fails.
                    bdAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            LogUtils.e("onAdShow");
                        }

                        @Override
                        public void onRenderFail(View view, String s, int i) {
                            LogUtils.e(s);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                        }
                    });
                    // Attaches and renders unless this holder already shows the express view; one
                    // still in another holder is detached from it first. A recycled holder bound
                    // again with the same ad keeps its current child and is not rendered again.
                    if (bdAd.getExpressAdView() != null && bdAd.getExpressAdView().getParent() != ll_ad){
                        if (bdAd.getExpressAdView().getParent() != null) {
                            ((ViewGroup) bdAd.getExpressAdView().getParent()).removeView(bdAd.getExpressAdView());
                        }
                        ll_ad.removeAllViews();
                        ll_ad.addView(bdAd.getExpressAdView());
                        bdAd.render();
                    }
                    break;
                } else if(item.getAdView() instanceof NativeExpressADView){
                    NativeExpressADView adView = item.getAdView();
                    if (adView != null) {
                        ll_ad.setVisibility(View.VISIBLE);
                    } else {
                        ll_ad.setVisibility(View.GONE);
                    }
                    if (ll_ad.getChildCount() > 0) {
                        ll_ad.removeAllViews();
                    }
                    // A view can have only one parent, and addView throws if it still has one, so
                    // the view is first removed from whatever container held it, such as an
                    // earlier holder.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    ll_ad.addView(adView);
                    adView.render();
                    break;
                }else{
                    // Ad item with neither ad view: the slot is hidden, so any child left from an
                    // earlier bind stays out of sight.
                    ll_ad.setVisibility(View.GONE);
                    break;
                }
                // Types not registered in the constructor leave the holder as it is.
                default:
                    break;
        }
    }
}
