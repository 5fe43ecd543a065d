/*
 * Wraps either a picture or a ready ad view so that one list can mix both kinds of row.
 * getItemType hands the type to the list adapter, which picks the row layout by it. Each
 * constructor fills at most one of the two ad fields, so a reader can check which one is non-null
 * to tell the ad source.
 */
package cn.garlelix.wallpp.module.image.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * One grid row: a picture (type 1, or 3 for avatars / faces) or an ad (type 2). position is the
 * picture's index in the plain picture list.
 */
public class Multiple implements MultiItemEntity {
    public static final int TYPE_SINGLE_PICTURE = 1;
    public static final int TYPE_AD = 2;
    private int type;
    private Image image;
    private NativeExpressADView adView;
    private TTNativeExpressAd ttAdView;
    /**
     * Rows count ads and the picture list does not: with an ad as row 2, the picture on row 3
     * still carries position 2.
     */
    private int position;

    public Multiple(int type, Image image, int position) {
        this.type = type;
        this.image = image;
        this.position = position;
    }

    public Multiple(int type, Image image, NativeExpressADView adView, int position) {
        this.type = type;
        this.image = image;
        this.adView = adView;
        this.position = position;
    }

    public Multiple(int type, Image image, TTNativeExpressAd ttAdView, int position) {
        this.type = type;
        this.image = image;
        this.ttAdView = ttAdView;
        this.position = position;
    }

    /**
     * The list adapter reads this rather than getType; both return the same field, so setType also
     * changes what the adapter sees.
     */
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

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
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
