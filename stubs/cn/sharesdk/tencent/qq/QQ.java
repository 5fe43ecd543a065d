// Stand-in for ShareSDK's QQ platform.
package cn.sharesdk.tencent.qq;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    @Override
    protected HashMap<String, Object> profile(String openId, String nickname, String icon) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("figureurl_2", icon);
        // Gender is always empty here, unlike QQ's real profile.
        map.put("gender", "");
        return map;
    }
}
