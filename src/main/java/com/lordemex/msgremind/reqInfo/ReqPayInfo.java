/*
 * Payment request fields added on top of the common base fields.
 */
package com.lordemex.msgremind.reqInfo;

public class ReqPayInfo extends ReqBaseInfo {
    public String money = "";//充值金额
    public String trade_type = "";//交易类型
    public int payType;//支付类型
    public int vipType;//会员类型
}
