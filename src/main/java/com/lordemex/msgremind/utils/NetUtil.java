/*
 * Reports whether the device is online, read from the system ConnectivityManager obtained through
 * GApp.instance().
 */
package com.lordemex.msgremind.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordemex.msgremind.constant.GApp;

public class NetUtil {

    /**
     * True when there is an active network and it is connected.
     */
    public static boolean getNetworkState() {
        ConnectivityManager manager = (ConnectivityManager) GApp.instance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the device counts as offline.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
