/*
 * Serializable set of fields common to every request: a fixed product id, the app channel and
 * version read through GApp and Utils, and the OS release and device model.
 */
package com.lordemex.msgremind.reqInfo;

import android.os.Build;

import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.utils.Utils;

import java.io.Serializable;

public class ReqBaseInfo implements Serializable {
    public String pid = "501";//产品方提供
    /**
     * These initializers run again for each new instance, when it is constructed.
     */
    public String channel = Utils.getVersionChannel(GApp.instance());//渠道号
    public String version = Utils.getBaseAppVersionName(GApp.instance());//版本号
    public String osversion = Build.VERSION.RELEASE;//操作系统version
    public String model = Build.MODEL;//机型型号
    /**
     * Stays null until the caller sets it, and toString then prints null.
     */
    public String userid;//用户id

    @Override
    public String toString() {
        return "ReqBaseInfo{" +
                "pid='" + pid + '\'' +
                ", channel='" + channel + '\'' +
                ", version='" + version + '\'' +
                ", osversion='" + osversion + '\'' +
                ", model='" + model + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }
}
