package cn.garlelix.core.banner.listener;

/**
 * Hears a tap on a banner page; position indexes the list given to Banner.setImages.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
