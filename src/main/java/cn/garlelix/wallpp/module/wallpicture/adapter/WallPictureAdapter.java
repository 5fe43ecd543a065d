/*
 * Binds each WallPicture row to a layout with one ratio image view and loads the item's thumbnail
 * into it. Each covert call first binds the adapter's own view field to the row being bound, then
 * loads the image into that field.
 */
package cn.garlelix.wallpp.module.wallpicture.adapter;

import android.app.Activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.wallpicture.bean.WallPicture;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.widget.RatioImageView;

import java.util.List;

public class WallPictureAdapter extends BaseRecyclerAdapter<WallPicture> {

    /**
     * One field shared by every row: it points at whichever row covert bound most recently.
     */
    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    private Activity mContext;

    public WallPictureAdapter(Activity context, List<WallPicture> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    protected int getContentView(int position) {
        return R.layout.item_wallpicture;
    }

    @Override
    protected void covert(BaseViewHolder baseViewHolder, WallPicture data, int position) {
        // The adapter, not the holder, is the bind target, so rivImage must be bound again for
        // each row before it is used here.
        ButterKnife.bind(this, baseViewHolder.getView());
        ImageLoader.show(mContext, data.getThumbimage(), rivImage);
    }
}
