package cn.garlelix.wallpp.module.head.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.head.HeadDetailActivity;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.widget.RatioImageView;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

/**
 * Thumbnail list in item_head rows. Some positions hide the image and show a native ad instead.
 */
public class HeadAdapter extends BaseRecyclerAdapter<Image> {
    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    @BindView(R.id.ll_ad)
    LinearLayout llAd;
    private Activity mContext;
    private List<Image> images;
    private List<NativeExpressADView> adViewList = new ArrayList<>();
    private int adIndex=0;
    public HeadAdapter(Activity context, List<Image> list) {
        super(context, list);
        this.mContext = context;
        this.images = list;

    }

    @Override
    protected void covert(BaseViewHolder holder, final Image data, final int position) {
        // Binds the fields to this holder's views, so rivImage and llAd always point at the most
        // recently bound row.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, data.getThumbimage(), rivImage);
        rivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen reads the whole list from the application and opens at this
                // position.
                BaseApp.getApplication().setImages(images);
                Intent intent = new Intent(mContext, HeadDetailActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
        // Ad slots: the 16th and 32nd items, then every 31st item after the 32nd
        int index = position + 1;
        // position is zero-based, so position 15 is index 16. After 32 the slots fall at 63, 94,
        // 125 and so on, because for example (63 - 32) % 31 == 0. A slot is an ad only while the
        // list holds an entry at adIndex; otherwise it shows its picture like any other item.
        if ((index == 16 || index == 32 || (index > 32 && (index - 32) % 31 == 0)) && adIndex < adViewList.size()) {
            rivImage.setVisibility(View.GONE);
            // adIndex goes up on every ad-slot bind, including rebinds after scrolling.
            NativeExpressADView adView=adViewList.get(adIndex);
            // On a null entry the image is already hidden and adIndex stays the same, so the next
            // ad slot tries the same entry again.
            if (adView == null) {
                return;
            }

            if (llAd.getChildCount() > 0) {
                llAd.removeAllViews();
            }

            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            llAd.addView(adView);
            adView.render();
            llAd.setVisibility(View.VISIBLE);
            adIndex++;
        } else {
            // Both views are reset because a reused holder may come from an ad row.
            rivImage.setVisibility(View.VISIBLE);
            llAd.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_head;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The recycled row's own image, not the last bound row's (rivImage).
        Glide.with(mContext).clear((View) holder.getView().findViewById(R.id.riv_image));
    }

    public List<NativeExpressADView> getAdViewList() {
        return adViewList;
    }

    /**
     * This replaces the list but does not reset adIndex.
     */
    public void setAdViewList(List<NativeExpressADView> adViewList) {
        this.adViewList = adViewList;
    }
}
