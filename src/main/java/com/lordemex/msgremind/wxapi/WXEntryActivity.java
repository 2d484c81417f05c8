/*
 * Receives WeChat's sign-in callback and turns it into an app user in two network steps. onCreate
 * and onNewIntent hand the intent to the WeChat API, which calls onResp. A successful SendAuth
 * reply's code goes to getAccessToken, whose success callback calls getUserInfo with the token and
 * openid. That callback in turn passes the profile to CheckVipUtil.insertUser. The activity
 * finishes in onResp right after starting the first request, so the chain carries on in callbacks
 * without this screen.
 */
package com.lordemex.msgremind.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.network.HttpManager;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;
import com.lordemex.msgremind.utils.CheckVipUtil;
import com.lordemex.msgremind.utils.LogUtil;
import com.lordemex.msgremind.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * WeChat calls this activity with the sign-in answer. The code is exchanged for an access token
 * (postWechat), the token for the user's profile (getWechat), and the profile goes to
 * CheckVipUtil.insertUser. WeChat's endpoints answer plain JSON.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Config.WX_APPID, false);
        // Not a WeChat answer: nothing to show.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent when this existing instance receives a
        // later callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in replies are acted on; a reply of any other type goes straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The type check above makes the cast hold. The code is the one-time value the
                    // token exchange needs.
                    getAccessToken(((SendAuth.Resp) resp).code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtil.showLong("取消登录");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtil.showLong("拒绝授权");
                    break;
                default:
                    ToastUtil.showLong("登录失败");
                    break;
            }
        }
        // Runs for every reply, handled or not, so the requests started above report through
        // CheckVipUtil.toastOnUi rather than through this activity.
        finish();
    }

    // code -> access_token and openid
    private void getAccessToken(String code) {
        HttpManager.getInstance().postWechat(new HttpListener() {
            @Override
            public void onSuccess(ResultData data, int mTag) {
                try {
                    LogUtil.d(Config.LOG_CODE, "postWechat:: " + data.getDataStr());
                    JSONObject jsonObject = new JSONObject(data.getDataStr());
                    // getString throws if either access_token or openid is absent, which stops the
                    // chain in the catch with a failure toast before any profile request is made.
                    getUserInfo(jsonObject.getString("access_token"), jsonObject.getString("openid"));
                } catch (Exception e) {
                    e.printStackTrace();
                    CheckVipUtil.toastOnUi("登录失败");
                }
            }

            @Override
            public void onFailure(int code, Request request, int mTag) {
                CheckVipUtil.toastOnUi("登录失败，请检查网络");
            }
        }, code);
    }

    // access_token -> nickname and avatar, then the common insertUser
    private void getUserInfo(String accessToken, String openid) {
        HttpManager.getInstance().getWechat(new HttpListener() {
            @Override
            public void onSuccess(ResultData data, int mTag) {
                try {
                    LogUtil.d(Config.LOG_CODE, "getWechat:: " + data.getDataStr());
                    JSONObject jsonObject = new JSONObject(data.getDataStr());
                    // The openid comes from the profile reply, not from the argument. A missing
                    // nickname or headimgurl falls back to an empty string.
                    CheckVipUtil.insertUser(jsonObject.getString("openid"),
                            jsonObject.optString("nickname"), jsonObject.optString("headimgurl"));
                } catch (Exception e) {
                    e.printStackTrace();
                    CheckVipUtil.toastOnUi("登录失败");
                }
            }

            @Override
            public void onFailure(int code, Request request, int mTag) {
                // Same network-failure toast as the token step, so the user cannot tell which of
                // the two requests failed.
                CheckVipUtil.toastOnUi("登录失败，请检查网络");
            }
        }, accessToken, openid);
    }
}
