/*
 * Carries a VIP info reply: user identity and status fields, display strings and a list of
 * VipDataBean price rows. Each field is reached by a getter and setter pair that only stores or
 * returns it, so the object does no checking and keeps whatever values it is given, including
 * null.
 */
package com.lordemex.msgremind.response;

import java.util.List;

public class VipDataInfo {

    private String code;
    private String userid;
    private String userName;
    private String vipStatus;
    private String userHeardUrl;
    private String channel;
    private String version;

    /**
     * Kept as a String, so any date or time format arrives and leaves unparsed.
     */
    private String vipTime;
    private List<VipDataBean> vipData;
    /**
     * vipdesc and vip_desc are two separate fields with their own accessors; setting one never
     * changes the other.
     */
    private String vipdesc;
    private String vip_desc;
    private String msg;
    /**
     * A String, not a boolean, so callers must compare its text themselves.
     */
    private String show_pay;

    /**
     * Returns the stored String unchanged; null when the field was never set.
     */
    public String getShow_pay() {
        return show_pay;
    }

    public void setShow_pay(String show_pay) {
        this.show_pay = show_pay;
    }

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

    public String getVipTime() {
        return vipTime;
    }

    public void setVipTime(String vipTime) {
        this.vipTime = vipTime;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVipdesc() {
        return vipdesc;
    }

    public void setVipdesc(String vipdesc) {
        this.vipdesc = vipdesc;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the stored list reference itself, so edits made through it show up in this object.
     */
    public List<VipDataBean> getVipData() {
        return vipData;
    }

    /**
     * Keeps the given reference as is; a later change to the caller's list is seen here, and null
     * is accepted.
     */
    public void setVipData(List<VipDataBean> vipData) {
        this.vipData = vipData;
    }

    /**
     * Static nested row type, so rows can be created without an outer VipDataInfo; each row pairs
     * an int item with date, amount and text strings.
     */
    public static class VipDataBean {

        /**
         * Primitive, so a row whose item was never set reads 0.
         */
        private int item;
        private String vipdate;
        /**
         * Field name is spelled as it stands, and its accessors follow it, so any mapping by
         * property name must use that spelling.
         */
        private String momey;
        private String viptext;

        public int getItem() {
            return item;
        }

        public void setItem(int item) {
            this.item = item;
        }

        public String getViptext() {
            return viptext;
        }

        public void setViptext(String viptext) {
            this.viptext = viptext;
        }

        public String getMomey() {
            return momey;
        }

        public void setMomey(String momey) {
            this.momey = momey;
        }

        public String getVipdate() {
            return vipdate;
        }

        public void setVipdate(String vipdate) {
            this.vipdate = vipdate;
        }
    }
}
