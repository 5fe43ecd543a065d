/*
 * Wraps one row of DynamicWallPicture2Adapter. Its type chooses the layout and branch in convert,
 * dynamicWallpaper feeds picture rows, and adView or ttAdView feeds ad rows. Each constructor sets
 * at most one of the two ad fields, so an ad row built through them holds a single ad kind, though
 * the setters can add the other later. getType and getItemType read the same field, so setType
 * changes the layout used at the next bind.
 */
package cn.garlelix.wallpp.module.dynamic.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeExpressADView;

public class Multiple implements MultiItemEntity {

    /**
     * These must match the types registered in DynamicWallPicture2Adapter's constructor; any other
     * value is bound to nothing there.
     */
    public static final int TYPE_SINGLE_PICTURE = 1;
    public static final int TYPE_AD = 2;
    private int type;
    private DynamicWallpaper dynamicWallpaper;
    private NativeExpressADView adView;
    private TTNativeExpressAd ttAdView;
    private int position; // adapter的显示位置

    public Multiple(int type, DynamicWallpaper dynamicWallpaper, NativeExpressADView adView, int position) {
        this.type = type;
        this.dynamicWallpaper = dynamicWallpaper;
        this.adView = adView;
        this.position = position;
    }

    /**
     * Leaves both ad fields null; with TYPE_AD, such a row's ad slot is hidden.
     */
    public Multiple(int type, DynamicWallpaper dynamicWallpaper, int position) {
        this.type = type;
        this.dynamicWallpaper = dynamicWallpaper;
        this.position = position;
    }

    public Multiple(int type, DynamicWallpaper dynamicWallpaper, TTNativeExpressAd ttAdView, int position) {
        this.type = type;
        this.dynamicWallpaper = dynamicWallpaper;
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

    public DynamicWallpaper getDynamicWallpaper() {
        return dynamicWallpaper;
    }

    public void setDynamicWallpaper(DynamicWallpaper dynamicWallpaper) {
        this.dynamicWallpaper = dynamicWallpaper;
    }

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TTNativeExpressAd getTtAdView() {
        return ttAdView;
    }

    public void setTtAdView(TTNativeExpressAd ttAdView) {
        this.ttAdView = ttAdView;
    }
}
