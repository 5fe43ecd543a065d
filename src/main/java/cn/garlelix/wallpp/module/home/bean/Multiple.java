/*
 * Holds one entry of the home feed: either a picture or an ad row, tagged by type so a multi-type
 * adapter can pick the layout. The constructor used decides which ad field, if any, is filled; the
 * others stay null.
 */
package cn.garlelix.wallpp.module.home.bean;

import cn.garlelix.wallpp.module.image.bean.Image;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 多布局的TYPE
 */

public class Multiple implements MultiItemEntity {
    /**
     * HomeSubAdapter registers a layout for each of these two values only.
     */
    public static final int TYPE_SINGLE_PICTURE = 1;
    public static final int TYPE_AD = 2;
    private int type;
    private int position;

    private Image image;
    /**
     * Filled only by the constructor that takes a NativeExpressADView, or by its setter;
     * HomeSubAdapter falls back to it when ttAdView is null.
     */
    private NativeExpressADView adView;

    private TTNativeExpressAd ttAdView;

    /**
     * Picture item, or an ad row with no ad at hand; both ad fields stay null.
     */
    public Multiple(int type, Image image,int position) {
        this.type = type;
        this.image = image;
        this.position = position;
    }

    /**
     * For an ad row with the first ad kind; ttAdView stays null, so the adapter takes its second
     * ad branch.
     */
    public Multiple(int type, Image image, NativeExpressADView adView,int position) {
        this.type = type;
        this.image = image;
        this.adView = adView;
        this.position = position;
    }

    public Multiple(int type, Image image, TTNativeExpressAd adView,int position) {
        this.type = type;
        this.image = image;
        this.ttAdView = adView;
        this.position = position;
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

    /**
     * Same value as getType; the multi-type adapter reads this to choose the view type.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
