package cn.garlelix.wallpp.module.wallpaper.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * One row of the picture-pair list: a pair (type 1) or an ad (type 2, group null).
 */
public class WallpaperGroupMultiple implements MultiItemEntity {
    public static final int TYPE_SINGLE_PICTURE = 1;
    public static final int TYPE_AD = 2;
    private int type;
    private WallpaperGroup wallpaperGroup;
    private NativeExpressADView adView;
    private TTNativeExpressAd ttAdView;
    private int position;

    public WallpaperGroupMultiple(int type, WallpaperGroup wallpaperGroup, int position) {
        this.type = type;
        this.wallpaperGroup = wallpaperGroup;
        this.position = position;
    }

    public WallpaperGroupMultiple(int type, WallpaperGroup wallpaperGroup, NativeExpressADView adView, int position) {
        this.type = type;
        this.wallpaperGroup = wallpaperGroup;
        this.adView = adView;
        this.position = position;
    }

    public WallpaperGroupMultiple(int type, WallpaperGroup wallpaperGroup, TTNativeExpressAd ttAdView, int position) {
        this.type = type;
        this.wallpaperGroup = wallpaperGroup;
        this.ttAdView = ttAdView;
        this.position = position;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public WallpaperGroup getWallpaperGroup() {
        return wallpaperGroup;
    }

    public void setWallpaperGroup(WallpaperGroup wallpaperGroup) {
        this.wallpaperGroup = wallpaperGroup;
    }

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }

    public TTNativeExpressAd getTtAdView() {
        return ttAdView;
    }

    public void setTtAdView(TTNativeExpressAd ttAdView) {
        this.ttAdView = ttAdView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
