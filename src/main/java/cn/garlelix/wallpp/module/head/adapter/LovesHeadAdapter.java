/*
 * Lists LovesHead entries in item_recomment rows. Binding only points the rvList field at the
 * row's nested RecyclerView and puts no data or adapter into it here.
 */
package cn.garlelix.wallpp.module.head.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;
import cn.garlelix.wallpp.module.head.bean.LovesHead;

import java.util.List;

public class LovesHeadAdapter extends BaseRecyclerAdapter<LovesHead> {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private Activity mContext;
    private ImageAdapter adapter;


    public LovesHeadAdapter(Activity context, List<LovesHead> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    protected void covert(BaseViewHolder holder, LovesHead data, int position) {
        // The field is rewritten on each bind, so it refers only to the nested list of the latest
        // bound row.
        ButterKnife.bind(this, holder.getView());
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_recomment;
    }
}
