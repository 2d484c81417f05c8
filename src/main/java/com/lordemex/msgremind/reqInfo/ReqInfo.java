package com.lordemex.msgremind.reqInfo;

public class ReqInfo extends ReqBaseInfo {
    public String openid = "";//用户微信id
    public String nickname = "";//微信昵称
    public String headimgurl = "";//微信头像
    public String dataType = "";//数据类型
    public String contact = "";//联系方式
    public String content = ""; //反馈内容
    public String filePath = "";
    /**
     * -1 marks the type as unset, and the string fields default to empty rather than null.
     */
    public int type = -1;//类型
}
