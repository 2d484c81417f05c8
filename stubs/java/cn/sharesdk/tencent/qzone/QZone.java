/*
 * Stand-in for ShareSDK (cn.sharesdk), the share service, which is not rebuilt here.
 * QZone: the QQ空间 share target; its client app is com.tencent.mobileqq.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super("com.tencent.mobileqq");
    }
}
