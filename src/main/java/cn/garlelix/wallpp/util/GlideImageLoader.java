package cn.garlelix.wallpp.util;

import android.content.Context;
import android.widget.ImageView;

import cn.garlelix.core.banner.loader.ImageLoader;

/**
 * Loads the banner's images with Glide; path is the image URL given to Banner.setImages.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context)
                .load(path)
                .into(imageView);
    }
}
