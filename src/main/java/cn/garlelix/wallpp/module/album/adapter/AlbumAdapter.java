/*
 * Fills plain album rows. For each Album, covert binds the adapter's view fields to the row and
 * sets the thumbnail, title and formatted read count, using the same item_album layout as the
 * mixed adapters but never touching its ad slot.
 */
package cn.garlelix.wallpp.module.album.adapter;

import android.app.Activity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.album.bean.Album;
import cn.garlelix.wallpp.util.ImageLoader;
import cn.garlelix.wallpp.util.MTools;
import cn.garlelix.wallpp.widget.RatioImageView;

import java.util.List;

public class AlbumAdapter extends BaseRecyclerAdapter<Album> {

    @BindView(R.id.riv_image)
    RatioImageView rivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_read_count)
    TextView tvReadCount;
    private Activity mContext;

    public AlbumAdapter(Activity context, List<Album> list) {
        super(context, list);
        this.mContext = context;
    }


    @Override
    protected void covert(BaseViewHolder holder, Album data, int position) {
        // The fields are shared across rows, so they are pointed at this row before anything is
        // written.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, data.getThumbimage(), rivImage);
        tvTitle.setText(data.getStitle());
        // The formatted count follows a fixed label and one space.
        tvReadCount.setText("阅读 " + MTools.formatNumber2(Long.valueOf(data.getClcnum())));
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_album;
    }
}
