/*
 * Shows image thumbnails in the item_wallpicture row layout. covert binds the single image field
 * to the row and loads the Image's thumbnail into it, with no text or click handling.
 */
package cn.garlelix.wallpp.module.album.adapter;

import android.app.Activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.widget.RatioImageView;

import java.util.List;

public class AlbumImageAdapter extends BaseRecyclerAdapter<Image> {

    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    private Activity mContext;

    public AlbumImageAdapter(Activity context, List<Image> list) {
        super(context, list);
        this.mContext = context;
    }


    @Override
    protected void covert(BaseViewHolder holder, Image data, int position) {
        // The one field is shared by every row, so it is rebound to the current row before
        // loading.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, data.getThumbimage(), rivImage);
    }


    @Override
    protected int getContentView(int viewType) {
        // Every view type uses this same layout.
        return R.layout.item_wallpicture;
    }
}
