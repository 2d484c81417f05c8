package com.lordemex.msgremind.response;

/**
 * Answer of payOrder for WeChat Pay: the prepay fields that go into the PayReq.
 */
public class PayWechatInfo {

    private String code;
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    private String sign;

    public String getCode() {
        return code;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
