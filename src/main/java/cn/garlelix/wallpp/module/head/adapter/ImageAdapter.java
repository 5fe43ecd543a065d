/*
 * Each bind points the rivImage field at the current row and loads the image into it. It also sets
 * a click handler that hands the whole list to the app object and opens HeadDetailActivity at that
 * item. Recycling a row cancels that row's pending Glide load.
 */
package cn.garlelix.wallpp.module.head.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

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

import java.util.List;

/**
 * Image list in item_love rows that loads the full image URL through showAtViewSize. Unlike HeadAdapter, it
 * has no ad slots.
 */
public class ImageAdapter extends BaseRecyclerAdapter<Image> {
    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    private Activity mContext;
    private List<Image> images;

    public ImageAdapter(Activity context, List<Image> list) {
        super(context, list);
        this.mContext = context;
        this.images = list;
    }

    @Override
    protected void covert(BaseViewHolder holder, final Image data, final int position) {
        // Binding rewrites the adapter's field on every call, so rivImage refers to this row only
        // within this method.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.showAtViewSize(mContext, data.getImageurl(), rivImage);
        rivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen gets the full list, and the position extra indexes into it.
                // That position is the one captured when this row was bound.
                BaseApp.getApplication().setImages(images);
                Intent intent = new Intent(mContext, HeadDetailActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("position", position);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected int getContentView(int viewType) {
        // The same layout serves every view type.
        return R.layout.item_love;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The recycled row's own image, not the last bound row's (rivImage).
        Glide.with(mContext).clear((View) holder.getView().findViewById(R.id.riv_image));
    }

}
