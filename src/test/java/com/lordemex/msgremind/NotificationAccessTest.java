/*
 * Runs a real MainActivity, built fresh for each test over an opened database. One test checks
 * that a pause and resume enable the CallNotiReceiverService component again after it was
 * disabled. The others switch to the second bottom tab, tap btn_bmd and inspect the dialog that
 * appears. In that dialog, the iv_tz icon shows whether the secure setting
 * enabled_notification_listeners names this app's listener. The rl_tz row opens listener settings
 * only while access is off, and the rl_zqd row opens a maker's autostart screen when one resolves,
 * else the app details page.
 */
package com.lordemex.msgremind;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordemex.msgremind.activity.MainActivity;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.service.CallNotiReceiverService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The listener component toggled by MainActivity.onResume, and the permission dialog of MeFragment's
 * btn_bmd (notification access and the self-start row).
 */
public class NotificationAccessTest extends AppTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openMain() {
        // The database is opened before setup runs the activity through create, start and resume.
        DBUtil.initDB();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Opens the 个人中心 tab and taps its permission row; returns the dialog shown. */
    private Dialog openPermissionDialog() {
        ((ViewGroup) activity.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        // Runs the main-looper work queued by the tab click before btn_bmd is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_bmd).performClick();
        return latestDialog();
    }

    private static int icon(Dialog dialog) {
        ImageView iv = dialog.findViewById(R.id.iv_tz);
        // Compares the resource id the background was created from, which is enough to tell img_kq
        // from img_wkq.
        return shadowOf(iv.getBackground()).getCreatedFromResId();
    }

    private void setListeners(String flat) {
        // The value is a colon-separated list of flattened component names, as built at the second
        // write below.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners", flat);
    }

    @Test
    public void resumeEnablesTheListenerComponentAgain() {
        PackageManager pm = activity.getPackageManager();
        ComponentName service = new ComponentName(activity, CallNotiReceiverService.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(service));
        // The component must be enabled after start-up, with DONT_KILL_APP set so the change did
        // not restart the app.
        assertEquals(PackageManager.DONT_KILL_APP, shadowOf(pm).getComponentEnabledSettingFlags(service));
        // Disabling it with flags 0 shows that pause and resume alone turn it back on.
        pm.setComponentEnabledSetting(service, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        controller.pause().resume();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(service));
    }

    @Test
    public void accessOffShowsOffIconAndRowOpensAccessSettings() {
        Dialog dialog = openPermissionDialog();
        assertEquals(R.mipmap.img_wkq, icon(dialog));
        clickInDialog(dialog, R.id.rl_tz);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", next.getAction());
    }

    @Test
    public void accessOnShowsOnIconOnlyForThisApp() {
        // A listener belonging to another app alone must still read as off.
        setListeners("com.other.app/com.other.app.Listener");
        Dialog dialog = openPermissionDialog();
        assertEquals(R.mipmap.img_wkq, icon(dialog));
        // After btn_left, tapping btn_bmd again yields a new dialog that reads the updated
        // setting.
        clickInDialog(dialog, R.id.btn_left);
        setListeners("com.other.app/com.other.app.Listener:"
                + new ComponentName(activity, CallNotiReceiverService.class).flattenToString());
        activity.findViewById(R.id.btn_bmd).performClick();
        dialog = latestDialog();
        assertEquals(R.mipmap.img_kq, icon(dialog));
        clickInDialog(dialog, R.id.rl_tz);
        // With access on, the row starts no settings screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selfStartRowOpensMakerSettingsOrAppDetails() {
        Dialog dialog = openPermissionDialog();
        // Under Robolectric's default manufacturer, the row falls back to the details page of this
        // package.
        clickInDialog(dialog, R.id.rl_zqd);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals(Uri.parse("package:com.lordemex.msgremind"), details.getData());
        // a Xiaomi phone without the security centre still gets the details page
        ShadowBuild.setManufacturer("Xiaomi");
        clickInDialog(dialog, R.id.rl_zqd);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        ComponentName miui = new ComponentName("com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Only once the autostart activity resolves is it started in place of the details page.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(miui);
        clickInDialog(dialog, R.id.rl_zqd);
        assertEquals(miui, shadowOf(activity).getNextStartedActivity().getComponent());
    }
}
