/*
 * Binds a plain list of DynamicWallpaper items, each row using item_dynamic_wallpicture and
 * showing the item's img_home image. On each bind ButterKnife points rivImage at the current row's
 * image view, then ImageLoader fills it.
 */
package cn.garlelix.wallpp.module.dynamic.adapter;

import android.app.Activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.dynamic.bean.DynamicWallpaper;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.widget.RatioImageView;

import java.util.List;

public class DynamicWallPictureAdapter extends BaseRecyclerAdapter<DynamicWallpaper> {

    /**
     * One field for the whole adapter, reassigned by every covert call, so it refers only to the
     * row being bound at that moment.
     */
    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    private Activity mContext;


    public DynamicWallPictureAdapter(Activity mContext, List<DynamicWallpaper> mDatas) {
        super(mContext, mDatas);
        this.mContext = mContext;
    }

    @Override
    protected void covert(BaseViewHolder holder, final DynamicWallpaper entity, int position) {
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, entity.getImg_home(), rivImage);
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_dynamic_wallpicture;
    }
}
