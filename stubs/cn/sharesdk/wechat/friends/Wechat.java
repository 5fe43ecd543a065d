// Stand-in for ShareSDK's WeChat (friends) platform.
package cn.sharesdk.wechat.friends;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    protected HashMap<String, Object> profile(String openId, String nickname, String icon) {
        HashMap<String, Object> map = new HashMap<>();
        // Unionid repeats the openid here; real WeChat gives distinct ids.
        map.put("unionid", openId);
        map.put("openid", openId);
        map.put("nickname", nickname);
        map.put("headimgurl", icon);
        map.put("sex", 0);
        return map;
    }
}
