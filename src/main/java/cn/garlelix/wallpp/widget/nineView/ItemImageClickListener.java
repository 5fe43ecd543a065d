package cn.garlelix.wallpp.widget.nineView;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Hears a tap on one image of a NineGridImageView: its index and the whole data list.
 */
public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
