/*
 * Shows a list of home menu entries, each with an image loaded from its URL and a name, and uses
 * the item_menu layout for every row.
 */
package cn.garlelix.wallpp.module.home.adapter;

import android.app.Activity;
import android.content.Context;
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

public class MenuAdapter extends BaseRecyclerAdapter<HomeBase.ListImgHomeBean> {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_name)
    TextView tvName;
    private Context mContext;

    public MenuAdapter(Activity context, List<HomeBase.ListImgHomeBean> datas) {
        super(context, datas);
        mContext = context;
    }




    @Override
    protected void covert(BaseViewHolder helper, HomeBase.ListImgHomeBean listImgHomeBean, int position) {
        // The two bound fields belong to the adapter, not to the row, so they are rebound to this
        // row's views on each call before use; reading them before this line would reach the
        // previous row's views.
        ButterKnife.bind(this,helper.getView());
        ImageLoader.show(mContext,listImgHomeBean.getImage_url(),ivImage);
        tvName.setText(listImgHomeBean.getImage_name());


    }

    @Override
    protected int getContentView(int type) {
        return R.layout.item_menu;
    }


}
