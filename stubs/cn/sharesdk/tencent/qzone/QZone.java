// Stand-in for ShareSDK's QZone platform: shares like QQ and signs in as QQ.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.tencent.qq.QQ;

public class QZone extends QQ {

    public static final String NAME = "QZone";
}
