/*
 * Fills each promoted-entry row of the search screen from a HomeBase.ListImgHomeBean: the image is
 * loaded from its URL and the name is set as text. getContentView gives item_search_ad for every
 * view type.
 */
package cn.garlelix.wallpp.module.search.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.home.bean.HomeBase;
import cn.garlelix.wallpp.util.ImageLoader;

import java.util.List;

/**
 * Promoted entries on the search screen (the home page's keysearch list): picture and name; a tap
 * follows the entry's link (handled by the screen).
 */
public class SearchAdAdapter extends BaseRecyclerAdapter<HomeBase.ListImgHomeBean> {

    /**
     * These two fields belong to the adapter, not to a row: covert rebinds them to the current
     * row's views on every call, so they are valid only while that row is being filled.
     */
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    private Activity mContext;

    public SearchAdAdapter(Activity context, List<HomeBase.ListImgHomeBean> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected void covert(BaseViewHolder holder, HomeBase.ListImgHomeBean data, int position) {
        ButterKnife.bind(this, holder.getView());
        ImageLoader.show(mContext, data.getImage_url(), ivImage);
        tvName.setText(data.getImage_name());
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_search_ad;
    }
}
