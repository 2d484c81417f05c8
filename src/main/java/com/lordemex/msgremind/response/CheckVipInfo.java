/*
 * Holds a VIP check reply as plain mutable fields, each read and written through its own getter
 * and setter with no checks or conversion, so any field never set stays null (or 0 for the one
 * int).
 */
package com.lordemex.msgremind.response;

public class CheckVipInfo {

    private String code;
    private String userid;
    private String userName;
    private String vipStatus;

    private String msg;
    private String userHeardUrl;
    /**
     * Only primitive field here, so an unset value reads as 0 rather than null and cannot tell
     * "absent" from zero.
     */
    private int expNum;
    private String vip_desc;

    public String getExamine() {
        return examine;
    }

    public void setExamine(String examine) {
        this.examine = examine;
    }

    /**
     * Declared after its accessors; field position has no effect on them.
     */
    private String examine;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserHeardUrl() {
        return userHeardUrl;
    }

    public void setUserHeardUrl(String userHeardUrl) {
        this.userHeardUrl = userHeardUrl;
    }

    public int getExpNum() {
        return expNum;
    }

    public void setExpNum(int expNum) {
        this.expNum = expNum;
    }

    public String getVip_desc() {
        return vip_desc;
    }

    public void setVip_desc(String vip_desc) {
        this.vip_desc = vip_desc;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
