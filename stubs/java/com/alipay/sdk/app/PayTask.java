/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), the billing service, which is not rebuilt here.
 * PayTask never pays: every payment answers "6001" (not completed, as when the user cancels),
 * never the "9000" of a paid order.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付未完成");
        result.put("result", "");
        return result;
    }
}
