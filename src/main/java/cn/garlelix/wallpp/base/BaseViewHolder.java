package cn.garlelix.wallpp.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for BaseRecyclerAdapter rows; adapters bind the row's views with ButterKnife on getView().
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The row's root view.
     */
    public View getView() {
        return itemView;
    }
}
