package com.lordemex.msgremind.network;

/**
 * 内容描述：网络请求接口地址封装
 */
public class HttpAddress {

    // The server's address comes from the setting "msgremind.host"; the value below is the default.
    public static final String HOST = System.getProperty("msgremind.host", "http://www.api-host.example:8805/");

    // WeChat's API base, from the setting "msgremind.wechat.api"
    public static final String WECHAT_API = System.getProperty("msgremind.wechat.api", "https://api.weixin.qq.com/");

    //上传用户信息
    public static final String insertUser = HOST + "msgremind/insertUser";
    //去登录
    public static final String login = HOST + "msgremind/login";
    //请求vip信息
    public static final String getVip = HOST + "msgremind/getVip";
    //检查vip是否到期
    public static final String checkVip = HOST + "msgremind/checkVip";
    //上报
    public static final String onReport = HOST + "msgremind/onReport";
    //反馈
    public static final String proposal = HOST + "msgremind/proposal";
    //检查更新
    public static final String getVersion = HOST + "msgremind/getVersion";
    //首次开机
    public static final String openDevice = HOST + "msgremind/openDevice";
    //上报分享
    public static final String share = HOST + "msgremind/share";
    //获取协议
    public static final String getAgreement = HOST + "msgremind/getAgreement";
    //获取隐私
    public static final String getPrivacy = HOST + "msgremind/getPrivacy";
    //帮助
    public static final String help = HOST + "msgremind/help";
    //支付下单
    public static final String payOrder = HOST + "msgremind/payOrder";

    //微信获取用户令牌
    public static final String getCodeRequest = WECHAT_API + "sns/oauth2/access_token?";

    //微信获取用户个人信息（UnionID机制）
    public static final String getUserInfo = WECHAT_API + "sns/userinfo?";








}
