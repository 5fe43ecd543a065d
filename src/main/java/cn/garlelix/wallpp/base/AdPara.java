package cn.garlelix.wallpp.base;

/**
 * Ad slot ids: QQ_* for GDT (position ids), CS_* for Pangle (code ids).
 */
public class AdPara {

    /**
     * Splash.
     */
    public static final String QQ_KAI = "YOUR_GDT_SPLASH_POS_ID";
    public static final String CS_KAI = "YOUR_CSJ_SPLASH_CODE_ID";

    /**
     * Native feed ads in lists.
     */
    public static final String QQ_XinXiLiu = "YOUR_GDT_NATIVE_POS_ID";
    public static final String CS_XinXiLiu = "YOUR_CSJ_NATIVE_CODE_ID";

    /**
     * Reward video shown before a download.
     */
    public static final String CS_Award = "YOUR_CSJ_REWARD_CODE_ID";
}
