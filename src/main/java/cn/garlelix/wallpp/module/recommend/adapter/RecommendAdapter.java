/*
 * Each outer row gets one day's list and builds a fresh inner adapter for it on every bind. On a
 * tap the whole day's list goes to the application object and only the tapped index travels in the
 * intent. WallPictureDetailActivity therefore reads the pictures from BaseApp, and the position
 * picks one of them.
 */
package cn.garlelix.wallpp.module.recommend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.garlelix.wallpp.R;
import cn.garlelix.wallpp.base.BaseApp;
import cn.garlelix.wallpp.module.image.bean.Image;
import cn.garlelix.wallpp.module.wallpicture.WallPictureDetailActivity;
import cn.garlelix.wallpp.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Daily picks: one row per date group, each a 3-column grid of that day's pictures. A tap opens
 * the picture with its day's list.
 */
public class RecommendAdapter extends BaseQuickAdapter<List<Image>, BaseViewHolder> {
    private Activity mActivity;

    public RecommendAdapter(Activity activity) {
        super(R.layout.item_recomment);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final List<Image> item) {
        RecyclerView rvList = helper.getView(R.id.rv_list);
        // The outer list scrolls; the day's grid only lays out its cells.
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new inner adapter on each bind means a recycled row never keeps the previous day's
        // pictures.
        BaseQuickAdapter<Image, BaseViewHolder> imageAdapter = new BaseQuickAdapter<Image, BaseViewHolder>(R.layout.item_home_sub) {
            @Override
            protected void convert(BaseViewHolder helper, Image image) {
                ImageLoader.show(mContext, image.getThumbimage(), (ImageView) helper.getView(R.id.riv_image));
            }
        };
        imageAdapter.replaceData(item);
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list is set right before the activity starts, so the detail screen gets this
                // day's list and not one left by an earlier tap.
                BaseApp.getApplication().setImages(item);
                Intent intent = new Intent(mActivity, WallPictureDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("name", "");
                mActivity.startActivity(intent);
            }
        });
        rvList.setAdapter(imageAdapter);
    }
}
