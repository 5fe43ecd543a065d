package cn.garlelix.wallpp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseRecyclerAdapter;
import cn.garlelix.wallpp.base.BaseViewHolder;

import java.util.List;

/**
 * Keyword chips (search: hot keywords and recent searches). An empty keyword is a padding slot:
 * its chip is kept in the grid but not shown, so it cannot be tapped.
 */
public class KeyWordAdapter extends BaseRecyclerAdapter<String> {

    @BindView(R.id.tv_key_word)
    TextView tvKeyWord;

    public KeyWordAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    protected void covert(BaseViewHolder holder, String data, int position) {
        ButterKnife.bind(this, holder.getView());
        tvKeyWord.setText(data);
        holder.getView().setVisibility(data.equals("") ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected int getContentView(int viewType) {
        return R.layout.item_key_word;
    }
}
