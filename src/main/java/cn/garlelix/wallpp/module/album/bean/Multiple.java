/*
 * Wraps one album list row for a multi-type adapter. getItemType returns type, which picks the row
 * layout, and the row carries either an album or one of two kinds of native ad view.
 */
package cn.garlelix.wallpp.module.album.bean;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * One album list row: an album (type 1) or an ad (type 2, album null).
 */
public class Multiple implements MultiItemEntity {
    public static final int TYPE_SINGLE_PICTURE = 1;
    public static final int TYPE_AD = 2;
    private int type;
    private Album album;
    /**
     * adView holds a NativeExpressADView and ttAdView a TTNativeExpressAd. Each constructor fills
     * at most one of them, so at most one is non-null unless a setter adds the other.
     */
    private NativeExpressADView adView;
    private TTNativeExpressAd ttAdView;
    /**
     * position is stored as given and is not updated when rows are inserted or removed, so it can
     * fall out of step with the list.
     */
    private int position;

    public Multiple(int type, Album album, int position) {
        this.type = type;
        this.album = album;
        this.position = position;
    }

    /**
     * Used for a NativeExpressADView ad row, where album may be null.
     */
    public Multiple(int type, Album album, NativeExpressADView adView, int position) {
        this.type = type;
        this.album = album;
        this.adView = adView;
        this.position = position;
    }

    public Multiple(int type, Album album, TTNativeExpressAd ttAdView, int position) {
        this.type = type;
        this.album = album;
        this.ttAdView = ttAdView;
        this.position = position;
    }

    /**
     * Returns the same value as getType; this interface method is the one the adapter reads.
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

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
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
