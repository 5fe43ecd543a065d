/*
 * Holds a row type with two payload slots, a HeadGroup and a NativeExpressADView, all settable
 * after construction. TYPE_GROUP (0) and TYPE_AD (1) are the type values, and the constructor
 * stores every argument as given without checking that type and payload agree.
 */
package cn.garlelix.wallpp.module.head.bean;

import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * 头像分组
 */
public class GroupData {
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_AD = 1;

    private int type;
    private HeadGroup headGroup;
    private NativeExpressADView adView;

    public GroupData(int type, HeadGroup headGroup, NativeExpressADView adView) {
        this.type = type;
        this.headGroup = headGroup;
        this.adView = adView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HeadGroup getHeadGroup() {
        return headGroup;
    }

    public void setHeadGroup(HeadGroup headGroup) {
        this.headGroup = headGroup;
    }

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }

}
