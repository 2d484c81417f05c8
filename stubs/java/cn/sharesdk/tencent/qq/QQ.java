/*
 * Stand-in for ShareSDK (cn.sharesdk), the share service, which is not rebuilt here.
 * QQ: the QQ好友 share target; its client app is com.tencent.mobileqq.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super("com.tencent.mobileqq");
    }
}
