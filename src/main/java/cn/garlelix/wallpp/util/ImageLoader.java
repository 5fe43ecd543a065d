/*
 * Loads image paths or URLs into ImageViews through Glide's generated GlideApp API, with each
 * method choosing its own mix of placeholder, error image, caching, sizing and transition. Three
 * methods pick a random colored placeholder so that empty cells differ from each other, and the
 * other two use a fixed gray one. Each call only builds and starts a request, and Glide delivers
 * the image to the view asynchronously.
 */
package cn.garlelix.wallpp.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.Random;

import cn.garlelix.wallpp.R;

public class ImageLoader {
    public static void show(Context context, String path, ImageView imageView) {
        // nextInt(5) returns 0 to 4, and 0 matches no case and keeps blue, so each of the five
        // colors has a one-in-five chance. The same selection is repeated in showAtViewSize and
        // showWithProgress.
        int num = new Random().nextInt(5);
        int placeholder = R.mipmap.img_blue;
        switch (num) {
            case 1:
                placeholder = R.mipmap.img_pink;
                break;
            case 2:
                placeholder = R.mipmap.img_green;
                break;
            case 3:
                placeholder = R.mipmap.img_yellow;
                break;
            case 4:
                placeholder = R.mipmap.img_gray;
                break;
            default:
        }
        // thumbnail(0.5f) shows a half-resolution copy of the same image first, and
        // DiskCacheStrategy.RESOURCE stores only the decoded result on disk, not the original
        // download.
        GlideApp.with(context)
                .asDrawable()
                .load(path)
                .thumbnail(0.5f)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(R.mipmap.img_error))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageView);
    }

    public static void showAtViewSize(Context context, String path, ImageView imageView) {
        int num = new Random().nextInt(5);
        int placeholder = R.mipmap.img_blue;
        switch (num) {
            case 1:
                placeholder = R.mipmap.img_pink;
                break;
            case 2:
                placeholder = R.mipmap.img_green;
                break;
            case 3:
                placeholder = R.mipmap.img_yellow;
                break;
            case 4:
                placeholder = R.mipmap.img_gray;
                break;
            default:
        }
        // The override size is read from the view at the moment this runs, so the view should
        // already be laid out; the image is then decoded at that size rather than at the full
        // source size.
        GlideApp.with(context)
                .asDrawable()
                .override(imageView.getWidth(), imageView.getHeight())
                .load(path)
                .apply(new RequestOptions()
                        .placeholder(placeholder)
                        .error(R.mipmap.img_error))
                .into(imageView);

    }

    /**
     * Uses a fixed gray placeholder with no thumbnail or explicit disk strategy, so Glide's
     * default caching applies.
     */
    public static void showBig(Context context, String path, ImageView imageView) {
        GlideApp.with(context)
                .asDrawable()
                .load(path)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_gray)
                        .error(R.mipmap.img_error))
                .into(imageView);
    }

    public static void showNoCache(Context context, String path, ImageView imageView) {
        // Skipping both the memory cache and the disk cache makes every call load the path again
        // and keep nothing for later calls.
        GlideApp.with(context)
                .asDrawable()
                .load(path)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.img_gray)
                        .error(R.mipmap.img_error)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }

    public static void showWithProgress(Context context, String path, ImageView imageView) {
        int num = new Random().nextInt(5);
        int placeholder = R.mipmap.img_blue;
        switch (num) {
            case 1:
                placeholder = R.mipmap.img_pink;
                break;
            case 2:
                placeholder = R.mipmap.img_green;
                break;
            case 3:
                placeholder = R.mipmap.img_yellow;
                break;
            case 4:
                placeholder = R.mipmap.img_gray;
                break;
            default:
        }
        // A 300 ms cross-fade with cross-fading enabled fades the placeholder out while the loaded
        // image fades in. No error drawable is set for this method.
        DrawableCrossFadeFactory factory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        GlideApp.with(context)
                .asDrawable()
                .load(path)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide still handles the failure or sets the
                    // resource on the view itself; the listener has no other effect.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                })
                .apply(new RequestOptions()
                        .placeholder(placeholder))
                .transition(DrawableTransitionOptions.with(factory))
                .into(imageView);
    }
}
