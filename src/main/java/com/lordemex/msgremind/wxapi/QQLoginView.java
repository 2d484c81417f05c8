/*
 * Signs a user in with QQ. login builds one Tencent SDK handle on first use and starts the flow.
 * The hosting activity must pass its activity results to onResult so the SDK can deliver the
 * answer to the shared listener. A completed answer's openid, nickname and avatar URL go to
 * CheckVipUtil.insertUser, while errors, cancels and unparsable answers end in a toast.
 */
package com.lordemex.msgremind.wxapi;

import android.app.Activity;
import android.content.Intent;

import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.utils.CheckVipUtil;
import com.lordemex.msgremind.utils.LogUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in through the QQ open SDK. The answer (openid, nickname, avatar) goes to
 * CheckVipUtil.insertUser, like the WeChat sign-in.
 */
public class QQLoginView {

    // QQ open platform app id (placeholder).
    private static final String QQ_APPID = "101000000";

    private static QQLoginView mInstance;
    private Tencent mTencent;

    private QQLoginView() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static QQLoginView instance() {
        if (mInstance == null) {
            synchronized (QQLoginView.class) {
                if (mInstance == null) {
                    mInstance = new QQLoginView();
                }
            }
        }
        return mInstance;
    }

    public void login(Activity activity) {
        // The handle is built once, from the application context, and reused by later logins.
        if (mTencent == null) {
            mTencent = Tencent.createInstance(QQ_APPID, activity.getApplicationContext());
        }
        mTencent.login(activity, "all", loginListener);
    }

    /**
     * Every activity result is passed here; the SDK picks out its own.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    private final IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            LogUtil.d(Config.LOG_CODE, "qq_login: " + response);
            try {
                // The cast, or getString on a missing "openid", throws into the catch below. A
                // missing nickname or avatar just becomes an empty string through optString.
                JSONObject jsonObject = (JSONObject) response;
                String openid = jsonObject.getString("openid");
                String nickname = jsonObject.optString("nickname");
                String headimgurl = jsonObject.optString("figureurl_qq_2");
                CheckVipUtil.insertUser(openid, nickname, headimgurl);
            } catch (Exception e) {
                e.printStackTrace();
                CheckVipUtil.toastOnUi("登录失败");
            }
        }

        @Override
        public void onError(UiError error) {
            CheckVipUtil.toastOnUi("登录失败：" + error.errorMessage);
        }

        @Override
        public void onCancel() {
            CheckVipUtil.toastOnUi("取消登录");
        }
    };
}
