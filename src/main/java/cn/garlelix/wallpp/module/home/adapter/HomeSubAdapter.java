/*
 * Renders a home feed list that mixes wallpaper pictures with ad rows. Each Multiple item reports
 * its type, and the base adapter maps that type to one of the two layouts registered in the
 * constructor. convert then either loads the picture's thumbnail, or places the item's ready-made
 * ad view into the row's container and asks it to render. Items carry one of two ad types, and the
 * row checks which one is present.
 */
package cn.garlelix.wallpp.module.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.module.home.bean.Multiple;
import cn.garlelix.wallpp.util.ImageLoader;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;

public class HomeSubAdapter extends BaseMultiItemQuickAdapter<Multiple, BaseViewHolder> {

    public HomeSubAdapter() {
        // Starts with no data; items are supplied later through the base adapter.
        super(null);
        addItemType(Multiple.TYPE_SINGLE_PICTURE,R.layout.item_home_sub);
        addItemType(Multiple.TYPE_AD,R.layout.item_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, Multiple item) {
        // The view type comes from Multiple.getItemType through the registered types, so it
        // matches the layout inflated for this holder.
        switch (helper.getItemViewType()){
            case Multiple.TYPE_SINGLE_PICTURE:
                ImageLoader.show(mContext,item.getImage().getThumbimage(), helper.getView(R.id.riv_image));
                break;
            case Multiple.TYPE_AD:
                LinearLayout llAd = helper.getView(R.id.ll_item);
                // instanceof is false for a null reference, so an ad row without this ad type
                // falls through to the other branch, where a null ad hides the row.
                if(item.getTtAdView() instanceof TTNativeExpressAd) {
                    TTNativeExpressAd ttAd = item.getTtAdView();
                    if(ttAd == null){
                        return;
                    }
                    // A recycled row may still hold the ad placed there for an earlier item;
                    // clearing it first keeps one ad per row.
                    if(llAd.getChildCount()>0){
                        llAd.removeAllViews();
                    }
                    if (ttAd != null) {
                        llAd.setVisibility(View.VISIBLE);
                        // A new listener is set on every bind; only render failures are logged,
                        // and the other callbacks do nothing.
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
                        if(ttAd.getExpressAdView()!=null) {
                            // A view can have only one parent. An ad still attached to another
                            // row is detached from it first, as on the other ad path.
                            if (ttAd.getExpressAdView().getParent() != null) {
                                ((ViewGroup) ttAd.getExpressAdView().getParent()).removeView(ttAd.getExpressAdView());
                            }
                            llAd.removeAllViews();
                            llAd.addView(ttAd.getExpressAdView());
                            // Rendering is requested only after the ad view is attached to this
                            // row.
                            ttAd.render();
                            llAd.setVisibility(View.VISIBLE);
                        }
                    }else {
                        llAd.setVisibility(View.GONE);
                    }
                }else {
                    // Also reached for ad rows built with no ad at all, such as Multiple(TYPE_AD,
                    // null, position), whose ad fields are both null.
                    NativeExpressADView adView = item.getAdView();
                    if (adView != null) {
                        llAd.setVisibility(View.VISIBLE);
                        if (llAd.getChildCount() > 0) {
                            llAd.removeAllViews();
                        }
                        // The view is detached from its old row so it can be shown in this one.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        llAd.addView(adView);
                        // Same order as the other branch: attach to the row first, then render.
                        adView.render();
                    } else {
                        llAd.setVisibility(View.GONE);
                    }
                }
                break;

        }
    }
}
