/*
 * Receives WeChat's payment callback. The intent is handed to the WeChat API, which calls onResp.
 * A successful pay reply shows a success toast and posts an EventBusInfo with code "1001" on the
 * default EventBus for its subscribers. Any other outcome of a pay reply shows a failure toast,
 * and the activity finishes after every reply.
 */
package com.lordemex.msgremind.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordemex.msgremind.R;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.response.EventBusInfo;
import com.lordemex.msgremind.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat calls this activity with the payment result. Success posts code "1001", which closes
 * VipActivity and refreshes the user in MeFragment.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Config.WX_APPID);
        // Not a WeChat answer: nothing to show.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of other types show nothing, but still reach finish below.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ToastUtil.showLong(getString(R.string.pay_success));
                // Subscribers tell this event apart by the "1001" code; the first field is left
                // empty.
                EventBus.getDefault().post(new EventBusInfo("", "1001"));
            } else {
                ToastUtil.showLong(getString(R.string.pay_failed));
            }
        }
        finish();
    }
}
