/*
 * Builds requests to the app server and to WeChat and hands them to HttpUtils, returning the
 * OkHttp Call, or null when nothing was sent. Most server methods share one pipeline: fill a
 * request object with the stored user id and any arguments, turn it into JSON with Gson, encode it
 * with BaseCodeUtil, and send it as the single map entry "param" to an address inherited from
 * HttpAddress. Every method except getRemoteInfo first checks NetUtil and returns null when
 * offline, and any exception while building also yields null, so callers must null-check. The
 * class is used as a lazily created singleton.
 */
package com.lordemex.msgremind.network;

import android.util.Log;

import com.google.gson.Gson;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.reqInfo.ReqInfo;
import com.lordemex.msgremind.reqInfo.ReqInfo2;
import com.lordemex.msgremind.reqInfo.ReqPayInfo;
import com.lordemex.msgremind.utils.BaseCodeUtil;
import com.lordemex.msgremind.utils.NetUtil;
import com.lordemex.msgremind.utils.PrefManager;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 内容描述：网络请求管理类
 */
public class HttpManager extends HttpAddress {

    /**
     * The only state the class holds; each request creates its own HttpUtils.
     */
    private static HttpManager mInstance;

    private HttpManager() {
    }

    /**
     * The second check inside the lock stops a thread that was waiting on the lock from creating a
     * second instance; later calls return without locking.
     */
    public static HttpManager getInstance() {
        if (mInstance == null) {
            synchronized (HttpManager.class) {
                if (mInstance == null) {
                    mInstance = new HttpManager(); //创建对象
                }
            }
        }
        return mInstance;
    }

    //检查是否第一次打开
    public Call openDevice(HttpListener listener) {
        // When offline, nothing is sent and the listener is never handed to HttpUtils, so no
        // callback arrives for this call.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqInfo reqInfo = new ReqInfo();
            reqInfo.userid = PrefManager.getPrefString(Config.USER_ID, "");//需要上传的值为空字符串，并非null
            // Gson leaves out null fields by default, so only userid is sent here; an empty stored
            // id produces "userid":"" rather than dropping the key.
            String param = new Gson().toJson(reqInfo);
            Log.d(Config.LOG_CODE, "-openDevice--" + param);
            // The server receives only this encoded form of the JSON, never the raw text.
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            // Passes 0 as the final int; getRemoteInfo is the only method that passes a
            // caller-chosen value there.
            Call call = httpUtils.get(openDevice, listener, map, 0);
            // Returned so the caller can cancel the request through OkHttp's Call.cancel.
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building or starting the request throws.
        return null;
    }

    //登录
    public Call login(HttpListener listener) {
        // Same payload as openDevice; only the target address differs.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqInfo reqInfo = new ReqInfo();
            reqInfo.userid = PrefManager.getPrefString(Config.USER_ID, "");//需要上传的值为空字符串，并非null
            String param = new Gson().toJson(reqInfo);
            Log.d(Config.LOG_CODE, "-login--" + param);
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.get(login, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //上传用户信息
    public Call insertUser(HttpListener listener, String openid, String nickName, String headimgurl) {
        // Adds the three profile values to the stored user id; any argument passed as null is left
        // out of the JSON.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqInfo reqInfo = new ReqInfo();
            reqInfo.nickname = nickName;
            reqInfo.openid = openid;
            reqInfo.userid = PrefManager.getPrefString(Config.USER_ID, "");//需要上传的值为空字符串，并非null
            reqInfo.headimgurl = headimgurl;
            String param = new Gson().toJson(reqInfo);
            Log.d(Config.LOG_CODE, "-login--" + param);
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.get(insertUser, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取用户vip信息
    public Call getVip(HttpListener listener) {
        // Sends the same user-id-only payload as login, to the getVip address.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqInfo reqInfo = new ReqInfo();
            reqInfo.userid = PrefManager.getPrefString(Config.USER_ID, "");//需要上传的值为空字符串，并非null
            String param = new Gson().toJson(reqInfo);
            Log.d(Config.LOG_CODE, "-getVip--" + param);
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.get(getVip, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //检测vip是否到期
    public Call checkVip(HttpListener listener) {
        // Same payload as getVip; only the address differs.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqInfo reqInfo = new ReqInfo();
            reqInfo.userid = PrefManager.getPrefString(Config.USER_ID, "");//需要上传的值为空字符串，并非null
            String param = new Gson().toJson(reqInfo);
            Log.d(Config.LOG_CODE, "-getVip--" + param);
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.get(checkVip, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //上报
    public Call onReport(HttpListener listener) {
        // User-id-only report; the server decides what the report means.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqInfo reqInfo = new ReqInfo();
            reqInfo.userid = PrefManager.getPrefString(Config.USER_ID, "");//需要上传的值为空字符串，并非null
            String param = new Gson().toJson(reqInfo);
            Log.d(Config.LOG_CODE, "-onReport--" + param);
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.get(onReport, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //检查更新
    public Call getVersion(HttpListener listener) {
        // Sends the user id so the server can answer per user; the reply reaches the listener
        // through HttpUtils.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqInfo reqInfo = new ReqInfo();
            reqInfo.userid = PrefManager.getPrefString(Config.USER_ID, "");//需要上传的值为空字符串，并非null
            String param = new Gson().toJson(reqInfo);
            Log.d(Config.LOG_CODE, "-getVersion--" + param);
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.get(getVersion, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取协议内容
    public Call getAgreement(HttpListener listener,String url) {
        // Sends an empty ReqInfo2 with no user id to whichever address the caller passes, such as
        // getAgreement or getPrivacy from HttpAddress.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqInfo2 reqInfo = new ReqInfo2();
            String param = new Gson().toJson(reqInfo);
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.get(url, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取帮助
    public Call getHelp(HttpListener listener) {
        // User-id-only request to the help address.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqInfo reqInfo = new ReqInfo();
            reqInfo.userid = PrefManager.getPrefString(Config.USER_ID, "");//需要上传的值为空字符串，并非null
            String param = new Gson().toJson(reqInfo);
            Log.d(Config.LOG_CODE, "-getPrivacy--" + param);
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.get(help, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //建议反馈
    public Call proposal(HttpListener listener,String contact,String content,String nickname) {
        // Packs contact, content and nickname with the user id into one encoded "param" value, so
        // long feedback text travels inside the encoded string.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqInfo reqInfo = new ReqInfo();
            reqInfo.userid = PrefManager.getPrefString(Config.USER_ID, "");//需要上传的值为空字符串，并非null
            reqInfo.nickname = nickname;
            reqInfo.contact = contact;
            reqInfo.content = content;
            String param = new Gson().toJson(reqInfo);
            Log.d(Config.LOG_CODE, "-proposal--" + param);
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.get(proposal, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //上报分享
    public Call share(HttpListener listener) {
        // User-id-only request that records a share.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqInfo reqInfo = new ReqInfo();
            reqInfo.userid = PrefManager.getPrefString(Config.USER_ID, "");//需要上传的值为空字符串，并非null
            String param = new Gson().toJson(reqInfo);
            Log.d(Config.LOG_CODE, "-share--" + param);
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.get(share, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    //支付下单
    public Call payOrder(HttpListener listener, int payType, int vipType, String money,String trade_type) {
        // The only server call sent with post; money is passed on exactly as the caller formats
        // it, while payType and vipType become JSON numbers.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            ReqPayInfo reqInfo = new ReqPayInfo();
            reqInfo.userid = PrefManager.getPrefString(Config.USER_ID, "");//需要上传的值为空字符串，并非null
            reqInfo.payType = payType;
            reqInfo.trade_type = trade_type;
            reqInfo.vipType = vipType;
            reqInfo.money = money;
            String param = new Gson().toJson(reqInfo);
            Log.d(Config.LOG_CODE, "-payOrder--" + param);
            String encode = BaseCodeUtil.encode(param);
            map.put("param", encode);
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.post(payOrder, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取微信令牌
    public Call postWechat(HttpListener listener, String code) {
        // Calls the WeChat OAuth token endpoint directly and skips the encoded "param" scheme: all
        // values go into the query string and the map stays empty.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            // Joins the app id and app credential from Config with the fixed grant type and the
            // login code. For example, code "abc" ends the address with "&code=abc".
            String url = getCodeRequest + "appid=" + Config.WX_APPID + "&secret=" + Config.WX_APP_SECRET+"&grant_type=authorization_code&code=" + code;
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.post(url, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取微信用户信息
    public Call getWechat(HttpListener listener, String accessToken, String openId) {
        // Second WeChat step: it needs the access token and openid that the token response from
        // postWechat provides.
        if (!NetUtil.getNetworkState()) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        try {
            // Both values are appended to the address exactly as given, and the map is left empty.
            String url = getUserInfo + "access_token=" + accessToken + "&openid=" + openId;
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.post(url, listener, map, 0);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 内容描述：百度请求归属地
     */
    public Call getRemoteInfo(HttpListener listener, String phoneNumber, int requestCode) {
        // Unlike the other methods, there is no network check, so a Call is returned even when
        // offline; requestCode is passed through to HttpUtils unchanged.
        Log.d("pushid", "aaaa");
        HashMap<String, String> map = new HashMap<>();
        try {
            // The phone number is appended as the only query value, exactly as the caller passes
            // it.
            String url = "https://mobsec-dianhua.baidu.com/dianhua_api/open/location?tel=" + phoneNumber;
            HttpUtils httpUtils = new HttpUtils();
            Call call = httpUtils.get(url, listener, map, requestCode);
            return call;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
