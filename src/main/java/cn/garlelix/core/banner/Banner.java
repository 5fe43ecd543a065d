/*
 * Pages come from two lists: setImages copies entries into imageUrls, start() turns each entry
 * into a view in imageViews, and BannerPagerAdapter serves those same views to the ViewPager.
 * Autoplay is one self-reposting Runnable on a main-thread Handler. The started and attached flags
 * gate it: start() sets the first, and window attach and detach toggle the second. startAutoPlay
 * posts the task only when both hold.
 */
package cn.garlelix.core.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.garlelix.core.banner.listener.OnBannerListener;
import cn.garlelix.core.banner.loader.ImageLoader;

/**
 * Image carousel: one page per image, turning to the next page every delayTime ms while the view
 * is attached (after the last page it goes back to the first). Configure with the setters, then
 * call start(); calling start() again rebuilds the pages from the current images.
 */
public class Banner extends FrameLayout {

    private static final int DEFAULT_DELAY_TIME = 2000;

    private final ViewPager viewPager;
    /**
     * Bound to the main looper, so the task runs on the UI thread where the ViewPager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds its own copy of the entries, so changing the caller's list later has no effect until
     * setImages is called again.
     */
    private final List<Object> imageUrls = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private int delayTime = DEFAULT_DELAY_TIME;
    /**
     * Set by start() and never cleared, so a detach followed by a re-attach resumes autoplay
     * without another start().
     */
    private boolean started;
    private boolean attached;

    /**
     * Reposts itself after each turn, so one post keeps the carousel cycling. With 0 or 1 page it
     * stops without reposting.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            int count = imageViews.size();
            if (count > 1) {
                // With 3 pages and page 2 showing, next is (2 + 1) % 3 = 0.
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Smooth scrolling only to the neighbour; the wrap to the first page jumps.
                viewPager.setCurrentItem(next, next != 0);
                // delayTime is read at each post, so setDelayTime takes effect from the next turn
                // without calling start() again.
                handler.postDelayed(task, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Null clears the list. Pages change only at the next start().
     */
    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Rebuilds every page from the current imageUrls. Without a loader the pages are plain
     * ImageViews with no image set.
     */
    public Banner start() {
        imageViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = imageLoader != null
                    ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            // Copied into a final local so each click listener reports its own page index.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a later setOnBannerListener applies.
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imageUrls.get(i), imageView);
            }
            imageViews.add(imageView);
        }
        // A fresh adapter makes the pager drop the old pages and show the rebuilt views.
        viewPager.setAdapter(new BannerPagerAdapter());
        started = true;
        startAutoPlay();
        return this;
    }

    private void startAutoPlay() {
        // Removing first keeps at most one task chain queued, even when start() and attach both
        // call this. Two chains would turn pages twice per delay.
        handler.removeCallbacks(task);
        if (started && attached) {
            handler.postDelayed(task, delayTime);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending task stops the cycle while off screen. onAttachedToWindow restarts
        // it after a full delay.
        attached = false;
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * Each page's key object is its ImageView itself, hence the identity test in isViewFromObject.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
