/*
 * Grid adapter for download records. It inflates a head-style cell for type 2 and a wallpaper cell
 * otherwise, then loads each record's url into the cell's image. The cell is bound onto the
 * adapter's own field, so rivImage points at whichever cell was bound last.
 */
package cn.garlelix.wallpp.module.download.adapter;

import android.app.Activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.greendao.DownloadRecord;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.widget.RatioImageView;

import java.util.List;

public class DownloadAdapter extends BaseRecyclerAdapter<DownloadRecord> {
    @BindView(R.id.riv_image)
    RatioImageView rivImage;

    private Activity mContext;
    private int type; //1代表图画 2代表头像

    public DownloadAdapter(Activity context, List<DownloadRecord> data, int type) {
        super(context, data);
        mContext = context;
        this.type = type;

    }


    @Override
    protected int getContentView(int viewType) {
        // Any type other than 2, including 1 and 3, uses the wallpaper layout.
        return type == 2 ? R.layout.item_head : R.layout.item_wallpicture;
    }

    @Override
    protected void covert(BaseViewHolder holder, DownloadRecord entity, int position) {
        // Binding again on every call points rivImage at this holder's view just before the image
        // loads into it.
        ButterKnife.bind(DownloadAdapter.this, holder.getView());
        ImageLoader.show(mContext, entity.getUrl(), rivImage);
    }
}
