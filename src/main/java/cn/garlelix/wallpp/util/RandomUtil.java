/*
 * Maps an ad type, randomizing types of 3 or more.
 */
package cn.garlelix.wallpp.util;

import cn.garlelix.wallpp.base.BaseApp;

import java.util.Random;

public class RandomUtil {

    public static int showAdType(int type) {
        //广告规则
        if (type < 3) {
            return type;
        } else {
            Random random = new Random();
            // The draw runs from 1 to 100. With ad_chance 30, draws of 1 to 29 return 1, so 1
            // comes back 29% of the time.
            if (BaseApp.getApplication().getConfig().getConfig().getAd_chance() > (random.nextInt(100) + 1)) {
                return 1;
            } else {
                return 2;
            }
        }

    }
}
