// Stand-in for ShareSDK's WeChat Moments platform: shares like WeChat and signs in as WeChat.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.wechat.friends.Wechat;

public class WechatMoments extends Wechat {

    public static final String NAME = "WechatMoments";
}
