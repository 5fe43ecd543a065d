/*
 * Binds a mixed list of Multiple entries to two row layouts: picture rows load a thumbnail, and ad
 * rows hold a ready-made ad view. convert picks the branch from the view type registered in the
 * constructor. For ad rows it tries a TTNativeExpressAd first, then a NativeExpressADView, and
 * hides the row if the entry has neither. The adapter starts without a data list.
 */
package cn.garlelix.wallpp.module.head.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.module.image.bean.Multiple;
import cn.garlelix.wallpp.util.ImageLoader;

import com.apkfuns.logutils.LogUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;

public class Head2Adapter extends BaseMultiItemQuickAdapter<Multiple,BaseViewHolder> {

    public Head2Adapter() {
        super(null);
        // 1: image item, 2: ad item
        addItemType(Multiple.TYPE_SINGLE_PICTURE,R.layout.item_head);
        addItemType(Multiple.TYPE_AD,R.layout.item_ad);
    }

    @Override
    protected void convert(BaseViewHolder helper, Multiple multiple) {
        // The type comes from the holder, so it always matches the layout inflated for this row,
        // item_head or item_ad.
        switch (helper.getItemViewType()){
            case Multiple.TYPE_SINGLE_PICTURE:
                ImageLoader.show(mContext, multiple.getImage().getThumbimage(), helper.getView(R.id.riv_image));
                break;
            case Multiple.TYPE_AD:
                LinearLayout llAd=helper.getView(R.id.ll_item);
                // When an entry carries both kinds of ad, the TT ad is used.
                if (multiple.getTtAdView() instanceof TTNativeExpressAd){
                    TTNativeExpressAd ttNativeExpressAd=multiple.getTtAdView();
                    if(ttNativeExpressAd!=null){
                        llAd.setVisibility(View.VISIBLE);
                    }else {
                        llAd.setVisibility(View.GONE);
                    }
                    // The listener is set again on every bind, and it only logs show and
                    // render-failure events.
                    ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                    // The express view is attached and rendered only while it has no parent. On a
                    // rebind where it still sits in this container, the attached view stays and
                    // render is not called again. If it sits in another row's container, this row
                    // keeps whatever it already held.
                    if (ttNativeExpressAd.getExpressAdView()!=null&&ttNativeExpressAd.getExpressAdView().getParent() == null) {
                        llAd.removeAllViews();
                        llAd.addView(ttNativeExpressAd.getExpressAdView());
                        //调用render开始渲染广告
                        ttNativeExpressAd.render();
                    }
                }else if (multiple.getAdView() instanceof NativeExpressADView){
                    NativeExpressADView adView = multiple.getAdView();
                    if(adView!=null){
                        llAd.setVisibility(View.VISIBLE);
                    }else {
                        llAd.setVisibility(View.GONE);
                    }
                    if (llAd.getChildCount() > 0) {
                        llAd.removeAllViews();
                    }

                    // A view can have only one parent, so the ad view is first taken out of any
                    // earlier row. Unlike the TT branch, this one renders on every bind.
                    if (adView.getParent() != null) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }

                    llAd.addView(adView);
                    adView.render();
                }else {
                    // An entry without either ad type leaves an empty, hidden row.
                    llAd.setVisibility(View.GONE);
                }

                break;
        }
    }

}
