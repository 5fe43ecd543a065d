/*
 * Fills a list that mixes album cards and native express ad rows, where each Multiple's type picks
 * the kind. Both kinds share one row layout. covert rebinds the adapter's view fields to the row
 * being filled. It then shows the thumbnail, title and read count, or hides them and moves the
 * item's ad view into the ad slot. Between calls the fields point only at the most recently bound
 * row.
 */
package cn.garlelix.wallpp.module.album.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class Album2Adapter extends BaseRecyclerAdapter<Multiple> {

    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    private Activity mContext;

    public Album2Adapter(Activity context, List<Multiple> list) {
        super(context, list);
        this.mContext = context;
    }


    @Override
    protected void covert(BaseViewHolder holder, Multiple data, int position) {
        // The view fields are shared by all rows, so they must be bound to this row first; without
        // it the data would land in whichever row was bound last.
        ButterKnife.bind(this, holder.getView());
        // Every visibility is set in both branches because a recycled row may last have shown the
        // other kind.
        if (data.getType() == Multiple.TYPE_SINGLE_PICTURE) {
            rivImage.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            tvReadCount.setVisibility(View.VISIBLE);
            llAd.setVisibility(View.GONE);
            ImageLoader.show(mContext, data.getAlbum().getThumbimage(), rivImage);
            tvTitle.setText(data.getAlbum().getStitle());
            tvReadCount.setText("阅读 " + MTools.formatNumber2(Long.valueOf(data.getAlbum().getClcnum())));
        } else {
            rivImage.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            tvReadCount.setVisibility(View.GONE);
            NativeExpressADView nativeExpressADView = data.getAdView();
            if (nativeExpressADView == null) {
                return;
            }
            // Emptying the slot first keeps at most one ad in a row, even when the row last held a
            // different ad.
            if (llAd.getChildCount() > 0) {
                llAd.removeAllViews();
            }
            // A view can have only one parent, and addView throws if the child is still attached,
            // so the ad is detached from its previous container first.
            if (nativeExpressADView.getParent() != null) {
                ((ViewGroup) nativeExpressADView.getParent()).removeView(nativeExpressADView);
            }
            llAd.addView(nativeExpressADView);
            // The ad is rendered only once it sits in the slot, and the slot is shown after that.
            nativeExpressADView.render();
            llAd.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_album;
    }
}
