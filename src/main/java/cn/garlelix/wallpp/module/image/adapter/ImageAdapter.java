package cn.garlelix.wallpp.module.image.adapter;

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

/**
 * Plain picture grid (favourites, a user's wallpapers): one thumbnail per row of the list. A tap
 * reaches the caller's OnItemClickListener with the picture's index.
 */
public class ImageAdapter extends BaseRecyclerAdapter<Image> {
    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    private Activity mContext;
    /**
     * The page name the list belongs to; the callers pass "".
     */
    private String name;

    public ImageAdapter(Activity context, List<Image> list, String name) {
        super(context, list);
        this.mContext = context;
        this.name = name;
    }

    @Override
    protected void covert(BaseViewHolder holder, Image data, int position) {
        // Binds the field to this row's view before it is filled.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, data.getThumbimage(), rivImage);
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_home_sub;
    }
}
