/*
 * Renders each Classify item as a keyword tag in a list row, styled by its selected flag. The base
 * adapter asks getContentView for the row layout and calls covert for each row. covert binds that
 * row's views into this adapter's fields before writing to them, so those fields refer to the row
 * most recently bound.
 */
package cn.garlelix.wallpp.module.upload.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.classify.bean.Classify;

import java.util.List;

public class ClassifyAdapter extends BaseRecyclerAdapter<Classify> {

    @BindView(R.id.tv_key_word)
    TextView tvKeyWord;
    @BindView(R.id.ll_item)
    LinearLayout llItem;

    private Context mContext;

    public ClassifyAdapter(Context context, List<Classify> datas) {
        super(context, datas);
        mContext = context;
    }

    @Override
    protected void covert(BaseViewHolder holder, Classify data, int position) {
        ButterKnife.bind(this, holder.getView());
        // Both branches set background and text colour because row views are reused, so a row
        // drawn selected earlier must be fully restyled when unselected.
        if (data.isSelect()) {
            tvKeyWord.setBackgroundResource(R.drawable.bg_model_tag);
            tvKeyWord.setTextColor(mContext.getResources().getColor(R.color.theme));
        } else {
            tvKeyWord.setBackgroundResource(R.drawable.bg_model_tag_grey);
            tvKeyWord.setTextColor(mContext.getResources().getColor(R.color.gray2));
        }
        tvKeyWord.setText(data.getSname());
    }

    @Override
    protected int getContentView(int position) {
        return R.layout.item_key_word;
    }
}
