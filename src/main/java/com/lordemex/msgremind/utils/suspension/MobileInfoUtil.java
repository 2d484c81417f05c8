/*
 * Builds one intent for the phone maker's auto-start screen, chosen from a fixed table keyed by
 * Build.MANUFACTURER. When the maker is not in the table, or its screen does not resolve on this
 * phone, it opens this app's page in system settings instead. If even that start fails, the error
 * is only logged and the user sees nothing open.
 */
package com.lordemex.msgremind.utils.suspension;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the phone maker's auto-start manager, so the user can let the app start by itself.
 */
public class MobileInfoUtil {

    /**
     * Opens the auto-start page of the maker named by Build.MANUFACTURER when this phone has it,
     * otherwise the app's details page in the system settings.
     */
    public static void jumpStartInterface(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName componentName = getAutoStartComponent(Build.MANUFACTURER);
        if (componentName != null) {
            intent.setComponent(componentName);
        }
        // A listed component can still be absent on this phone. resolveActivity returning null
        // sends that case to the fallback rather than to a start that would throw.
        if (componentName == null || context.getPackageManager().resolveActivity(intent, 0) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The package:<own package> Uri tells the details page which app to show.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static ComponentName getAutoStartComponent(String manufacturer) {
        // A null maker is treated like an unknown one.
        if (manufacturer == null) {
            return null;
        }
        // Matched in lower case, so "HUAWEI" and "Huawei" both reach the huawei case, and huawei
        // and honor share one target. Example: "Xiaomi" becomes "xiaomi" and yields the security
        // center's auto-start screen.
        switch (manufacturer.toLowerCase()) {
            case "xiaomi":
                return new ComponentName("com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity");
            case "huawei":
            case "honor":
                return new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            case "oppo":
                return new ComponentName("com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity");
            case "vivo":
                return new ComponentName("com.iqoo.secure",
                        "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
            case "meizu":
                return new ComponentName("com.meizu.safe",
                        "com.meizu.safe.permission.SmartBGActivity");
            case "samsung":
                return new ComponentName("com.samsung.android.sm_cn",
                        "com.samsung.android.sm.ui.ram.AutoRunActivity");
            case "letv":
                return new ComponentName("com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity");
            default:
                return null;
        }
    }
}
