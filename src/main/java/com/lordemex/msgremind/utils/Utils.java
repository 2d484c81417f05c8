package com.lordemex.msgremind.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.lordemex.msgremind.BuildConfig;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.response.AppSystemItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Utils {

    /**
     * The installed apps that have a launcher entry: name, icon and package. An app with several
     * launcher entries is listed once.
     */
    public static List<AppSystemItem> getAllApps(Context context) {
        List<AppSystemItem> apps = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
        Set<String> packages = new HashSet<>();
        for (ResolveInfo info : infos) {
            String packName = info.activityInfo.packageName;
            if (packages.add(packName)) {
                apps.add(new AppSystemItem(info.loadLabel(pm).toString(), info.loadIcon(pm), packName));
            }
        }
        return apps;
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * The installed version name, e.g. "5.3.9".
     */
    public static String getBaseAppVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return BuildConfig.VERSION_NAME;
        }
    }

    /**
     * The installed version code, e.g. 539.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return BuildConfig.VERSION_CODE;
        }
    }

    /**
     * The channel the build was made for (its product flavor).
     */
    public static String getVersionChannel(Context context) {
        return BuildConfig.FLAVOR;
    }

    /**
     * The signed-in user's id, "" when nobody is signed in.
     */
    public static String getUserId() {
        return PrefManager.getPrefString(Config.USER_ID, "");
    }
}
