package cn.garlelix.wallpp.widget.nineView;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Fills the image views of a NineGridImageView from its data items.
 */
public abstract class NineGridImageViewAdapter<T> {

    /** Shows item t in imageView. */
    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    /** Makes one grid cell; by default a centre-cropped ImageView. */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }

    /** Returns whether the long click was consumed. */
    protected boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list) {
        return false;
    }
}
