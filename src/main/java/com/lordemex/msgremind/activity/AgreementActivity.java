/*
 * Shows the user agreement or the privacy policy in the web view inherited from WebActivity,
 * fetching the HTML from the server instead of from a url extra. initView picks the title from
 * extra "type", and initData picks the matching endpoint. Both callbacks move to the UI thread
 * before they touch the web view or show a toast. The reply string goes through
 * BaseCodeUtil.decode before it is parsed as JSON.
 */
package com.lordemex.msgremind.activity;

import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.network.HttpManager;
import com.lordemex.msgremind.network.listener.HttpListener;
import com.lordemex.msgremind.network.parser.ResultData;
import com.lordemex.msgremind.utils.BaseCodeUtil;
import com.lordemex.msgremind.utils.LogUtil;
import com.lordemex.msgremind.utils.ToastUtil;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 用户协议 / 隐私政策. Extra "type": "1" the user agreement, "2" the privacy policy. The server
 * answers {"code":"1000","content":"..."} and the content is shown in the web view.
 */
public class AgreementActivity extends WebActivity {

    private String type;

    @Override
    protected void initView() {
        // This keeps the back button wired, and any "title" extra that the superclass sets is
        // overwritten just below.
        super.initView();
        type = getIntent().getStringExtra("type");
        // Any value other than "2", including a missing extra, gives the user agreement.
        if ("2".equals(type)) {
            title.setText("隐私政策");
        } else {
            title.setText("用户协议");
        }
    }

    @Override
    protected void initData() {
        // type can be read here because WebActivity.onCreate always calls initView before
        // initData.
        String url = "2".equals(type) ? HttpManager.getPrivacy : HttpManager.getAgreement;
        Call call = HttpManager.getInstance().getAgreement(new HttpListener() {
            @Override
            public void onSuccess(final ResultData resultData, int mTag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A decode error or a reply that is not JSON ends in the same toast as a
                        // code other than "1000".
                        try {
                            String result = BaseCodeUtil.decode(resultData.getDataStr());
                            LogUtil.d(Config.LOG_CODE, "getAgreement:: " + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if ("1000".equals(jsonObject.optString("code"))) {
                                webView.loadDataWithBaseURL(null, jsonObject.optString("content"), "text/html", "utf-8", null);
                            } else {
                                ToastUtil.showLong("获取内容失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showLong("获取内容失败");
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, Request request, int mTag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showLong("网络连接失败，请稍后重试");
                    }
                });
            }
        }, url);
        // No network: nothing was sent.
        if (call == null) {
            ToastUtil.showLong("网络连接失败，请检查网络");
        }
    }
}
