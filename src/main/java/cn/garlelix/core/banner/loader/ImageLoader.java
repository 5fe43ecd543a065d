package cn.garlelix.core.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image into the page's ImageView. The app supplies the implementation (for
 * example a Glide-based one), so the banner does not depend on an image library.
 */
public abstract class ImageLoader {

    /**
     * path is one entry of the list given to Banner.setImages (usually a URL String).
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * The view each page shows; override to use a custom ImageView.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
