package com.lordemex.msgremind.response;

/**
 * Answer of payOrder for Alipay: the signed order string handed to PayTask.
 */
public class PayAliInfo {

    private String code;
    private String orderInfo;

    public String getCode() {
        return code;
    }

    public String getOrderInfo() {
        return orderInfo;
    }
}
