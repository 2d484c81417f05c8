/*
 * Stand-in for ShareSDK (cn.sharesdk), the share service, which is not rebuilt here.
 * WechatMoments: the 微信朋友圈 share target; its client app is com.tencent.mm.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super("com.tencent.mm");
    }
}
