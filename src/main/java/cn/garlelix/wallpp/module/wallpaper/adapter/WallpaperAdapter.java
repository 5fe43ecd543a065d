/*
 * Binds each WallPicture to a row of the item_wallper layout and loads its thumbnail into a
 * RatioImageView. On every bind, covert points the annotated field at the current row through
 * ButterKnife, so rivImage refers to that row only until the next bind.
 */
package cn.garlelix.wallpp.module.wallpaper.adapter;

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

public class WallpaperAdapter extends BaseRecyclerAdapter<WallPicture> {
    private Activity mContext;

    public WallpaperAdapter(Activity context, List<WallPicture> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected void covert(BaseViewHolder holder, WallPicture data, int position) {
        // This must run before the image load, since rivImage is one field shared by all rows and
        // only now points at this row's view.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, data.getThumbimage(), rivImage);
    }

    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_wallper;
    }
}
