package com.lordemex.msgremind.service;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.lordemex.msgremind.constant.GApp;

/**
 * Notification access and the short ring-volume drop used to hush another app's alert.
 */
public class NotificationPermissionUtil {

    // ring volume before setMinRingVolume, -1 while it is not lowered
    private static int savedRingVolume = -1;

    /**
     * True when this app is among the enabled notification listeners.
     */
    public static boolean isNotificationListenersEnabled(Context context) {
        String pkgName = context.getPackageName();
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            for (String name : flat.split(":")) {
                ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null && TextUtils.equals(pkgName, cn.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the notification access settings; when the standard action is missing, opens the
     * settings page directly.
     */
    public static void gotoNotificationAccessSetting(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$NotificationAccessSettingsActivity"));
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Keeps the ring volume and turns it down to 1 (never up, and never to 0, which would switch
     * the ringer mode). Calls made while it is lowered keep the first saved value.
     */
    public static synchronized void setMinRingVolume() {
        AudioManager audioManager = (AudioManager) GApp.instance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        int current = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        if (savedRingVolume < 0) {
            savedRingVolume = current;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_RING, Math.min(current, 1), 0);
    }

    /**
     * Puts back the ring volume kept by setMinRingVolume.
     */
    public static synchronized void setResetRingVolume() {
        if (savedRingVolume < 0) {
            return;
        }
        AudioManager audioManager = (AudioManager) GApp.instance().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_RING, savedRingVolume, 0);
        }
        savedRingVolume = -1;
    }
}
