/*
 * Fills the same mix of album cards and ad rows as the other Multiple-based adapter, but ad rows
 * carry a TTNativeExpressAd whose express view goes into the slot. covert rebinds the shared view
 * fields to the current row and sets each visibility for the chosen kind. For ad rows it empties
 * the slot before attaching the ad view and rendering it.
 */
package cn.garlelix.wallpp.module.album.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.album.bean.Multiple;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.util.MTools;
import cn.garlelix.wallpp.widget.RatioImageView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class AlbumVAdapter extends BaseRecyclerAdapter<Multiple> {

    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    private Activity mContext;

    public AlbumVAdapter(Activity context, List<Multiple> list) {
        super(context, list);
        this.mContext = context;
    }


    @Override
    protected void covert(BaseViewHolder holder, Multiple data, int position) {
        // The fields are shared across rows and must be bound to this row before use.
        ButterKnife.bind(this, holder.getView());
        // The picture branch hides the ad slot because a recycled row may still show an ad.
        if (data.getType() == Multiple.TYPE_SINGLE_PICTURE) {
            rivImage.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvReadCount.setVisibility(View.VISIBLE);
            llAd.setVisibility(View.GONE);
            ImageLoader.show(mContext, data.getAlbum().getThumbimage(), rivImage);
            tvTitle.setText(data.getAlbum().getStitle());
            // Here the label is joined to the count with no space between them.
            tvReadCount.setText("阅读" + MTools.formatNumber2(Long.valueOf(data.getAlbum().getClcnum())));
        } else {
            rivImage.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvReadCount.setVisibility(View.GONE);
            // The ad object, not a ready view, comes from the item; its express view is fetched
            // below.
            TTNativeExpressAd ad = data.getTtAdView();
            // Without an ad the row keeps its content hidden, and its slot is emptied and hidden so
            // no ad left from a recycled row shows.
            if (ad == null) {
                llAd.removeAllViews();
                llAd.setVisibility(View.GONE);
                return;
            }
            // Clears any ad a recycled row still holds before a new one is attached.
            if (llAd.getChildCount() > 0) {
                llAd.removeAllViews();
            }
            if (ad == null) {
                llAd.setVisibility(View.GONE);
                return;
            }
            // The slot is shown before the express view is checked, so when getExpressAdView
            // returns null the row stays visible but empty.
            llAd.setVisibility(View.VISIBLE);
            if (ad.getExpressAdView() != null) {
                // An ad view already attached elsewhere is not moved; the slot is hidden instead
                if (ad.getExpressAdView().getParent() == null) {
                    llAd.removeAllViews();
                    llAd.addView(ad.getExpressAdView());
                    // render runs only after the express view is inside the slot.
                    ad.render();
                    llAd.setVisibility(View.VISIBLE);
                } else {
                    llAd.setVisibility(View.GONE);
                }
            }


        }

    }


    @Override
    protected int getContentView(int viewType) {
        // Both row kinds use this single layout, and covert picks which parts are visible.
        return R.layout.item_album;
    }
}
