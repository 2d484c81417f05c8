package com.lordemex.msgremind.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.listener.ResultListener;
import com.lordemex.msgremind.network.HttpManager;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;
import com.lordemex.msgremind.response.CheckVipInfo;
import com.lordemex.msgremind.response.EventBusInfo;
import com.lordemex.msgremind.wxapi.QQLoginView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The VIP check in front of every save, and the sign-in (WeChat or QQ) that ends in insertUser.
 */
public class CheckVipUtil {

    /**
     * Calls listener (on the UI thread, with the CheckVipInfo) only when the server says the
     * signed-in user is a VIP. Not signed in: the login dialog. Not VIP: the open-VIP dialog.
     */
    public static void checkVip(final ResultListener listener, final Activity activity) {
        if (StringUtils.isEmpty(PrefManager.getPrefString(Config.USER_ID, ""))) {
            DialogUtil.showLogin(activity, new ResultListener() {
                @Override
                public void onResultLisener(Object value) {
                    wxLogin(activity, value);
                }
            });
            return;
        }
        Call call = HttpManager.getInstance().checkVip(new HttpListener() {
            @Override
            public void onSuccess(ResultData resultData, int mTag) {
                CheckVipInfo info = null;
                try {
                    String result = BaseCodeUtil.decode(resultData.getDataStr());
                    LogUtil.d(Config.LOG_CODE, "checkVip:: " + result);
                    info = new Gson().fromJson(result, CheckVipInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final CheckVipInfo mInfo = info;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // vipStatus "0" (or none) is not a VIP, as MeFragment and VipActivity read it.
                        if (mInfo != null && "1000".equals(mInfo.getCode())
                                && !StringUtils.isEmpty(mInfo.getVipStatus()) && !"0".equals(mInfo.getVipStatus())) {
                            listener.onResultLisener(mInfo);
                        } else {
                            String msg = mInfo == null ? null : mInfo.getMsg();
                            DialogUtil.showVipStatus(activity, StringUtils.isEmpty(msg) ? "开通VIP后即可使用" : msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, Request request, int mTag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong("网络连接失败，请稍后重试");
                    }
                });
            }
        });
        // No network: nothing was sent.
        if (call == null) {
            ToastUtil.showLong("网络连接失败，请检查网络");
        }
    }

    /**
     * value from the login dialog: "1" WeChat, "2" QQ.
     */
    public static void wxLogin(Activity activity, Object value) {
        if ("1".equals(value)) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, Config.WX_APPID, true);
            if (!api.isWXAppInstalled()) {
                ToastUtil.showLong("您还未安装微信客户端");
                return;
            }
            api.registerApp(Config.WX_APPID);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "msgremind_login";
            api.sendReq(req);
        } else if ("2".equals(value)) {
            QQLoginView.instance().login(activity);
        }
    }

    /**
     * The common end of both sign-ins: sends the identity to the server, keeps the user id and
     * name, and posts the reply as EventBusInfo(json, "1000"). May be called from any thread.
     */
    public static void insertUser(String openid, final String nickname, String headimgurl) {
        Call call = HttpManager.getInstance().insertUser(new HttpListener() {
            @Override
            public void onSuccess(ResultData resultData, int mTag) {
                try {
                    String json = BaseCodeUtil.decode(resultData.getDataStr());
                    LogUtil.d(Config.LOG_CODE, "insertUser:: " + json);
                    JSONObject jsonObject = new JSONObject(json);
                    if ("1000".equals(jsonObject.optString("code"))) {
                        PrefManager.setPrefString(Config.USER_ID, jsonObject.getString("userid"));
                        PrefManager.setPrefString(Config.USER_NAME, nickname);
                        EventBus.getDefault().post(new EventBusInfo(json, "1000"));
                    } else {
                        toastOnUi("登录失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    toastOnUi("登录失败");
                }
            }

            @Override
            public void onFailure(int code, Request request, int mTag) {
                toastOnUi("登录失败，请检查网络");
            }
        }, openid, nickname, headimgurl);
        if (call == null) {
            toastOnUi("网络连接失败，请检查网络");
        }
    }

    // Sign-in callbacks come on OkHttp threads; toasts need the main thread.
    public static void toastOnUi(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showLong(msg);
            }
        });
    }
}
