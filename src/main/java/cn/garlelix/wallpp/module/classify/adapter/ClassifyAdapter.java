/*
 * Binds each Classify item to a row of the item_classify layout, loading the item's big image into
 * the image view and its name into the text view. The base adapter supplies the holder, item and
 * position to covert for each row it shows.
 */
package cn.garlelix.wallpp.module.classify.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.classify.bean.Classify;
import cn.garlelix.wallpp.util.ImageLoader;

import java.util.List;

/**
 * 壁纸分类adapter
 */

public class ClassifyAdapter extends BaseRecyclerAdapter<Classify> {


    /**
     * These two fields are rebound to the current holder's views on every covert call, so between
     * calls they point at whichever row was bound last.
     */
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;

    private Context mContext;

    public ClassifyAdapter(Context context, List<Classify> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected void covert(BaseViewHolder holder, Classify item, int position) {
        // Binding has to come first, because the two lines below use the fields it assigns for
        // this holder.
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, item.getBigimg(), ivImage);
        tvName.setText(item.getSname());
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_classify;
    }
}
