/*
 * Binds search-result rows from Multiple items and picks what to show by the item's type: a
 * picture row loads the thumbnail into rivImage, and any other type is treated as an ad row. Both
 * kinds use the item_search layout and differ only in which of its two views is visible.
 */
package cn.garlelix.wallpp.module.search.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.image.bean.Multiple;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.widget.RatioImageView;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Search results: type 1 rows show the picture's thumbnail; type 2 rows (ad slots, a full row of
 * the grid) show the native ad they carry, or nothing when the slot has no ad.
 */
public class SearchAdapter extends BaseRecyclerAdapter<Multiple> {

    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    private Activity mContext;

    public SearchAdapter(Activity context, List<Multiple> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected void covert(BaseViewHolder holder, Multiple data, int position) {
        ButterKnife.bind(this, holder.getView());
        if (data.getType() == Multiple.TYPE_SINGLE_PICTURE) {
            rivImage.setVisibility(View.VISIBLE);
            llAd.setVisibility(View.GONE);
            ImageLoader.show(mContext, data.getImage().getThumbimage(), rivImage);
            return;
        }
        rivImage.setVisibility(View.GONE);
        // Rows are recycled, so the ad container is emptied first; otherwise an ad added for an
        // earlier item would stay in this row.
        llAd.removeAllViews();
        NativeExpressADView adView = data.getAdView();
        if (adView == null) {
            llAd.setVisibility(View.GONE);
            return;
        }
        // A view can have only one parent, and addView throws if the ad view is still attached to
        // another row, so it is detached from there first.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        llAd.addView(adView);
        adView.render();
        llAd.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_search;
    }
}
