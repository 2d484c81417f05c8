/*
 * Settings tab whose seven buttons each send the user somewhere else: a video picker, overlay
 * permission, the live-wallpaper chooser, notification-access settings, write-settings permission,
 * a screen chosen by MobileInfoUtil, and a runtime request for the call permission. When its view
 * is lazily created it disables and re-enables the CallNotiReceiverService component. The only
 * result it consumes is the video picker's, whose chosen path is saved to preferences under
 * Config.VIDEO_PATH.
 */
package com.lordemex.msgremind.fragment;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shizhefei.fragment.LazyFragment;
import com.lordemex.msgremind.R;
import com.lordemex.msgremind.activity.VideoSelectorActivity;
import com.lordemex.msgremind.adapter.video.ImageDir;
import com.lordemex.msgremind.constant.Config;
import com.lordemex.msgremind.service.CallNotiReceiverService;
import com.lordemex.msgremind.utils.LogUtil;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.VideoUtil;
import com.lordemex.msgremind.utils.suspension.MobileInfoUtil;
import com.lordemex.msgremind.utils.suspension.SettingsCompat;

import java.util.HashMap;

public class HomeFragment2 extends LazyFragment implements View.OnClickListener {
    public static final String TAG = "CHB_" + HomeFragment.class.getName();
    /**
     * Request code attached to the CALL_PHONE permission request from btn_call; the answer comes
     * back tagged with this value.
     */
    public static final int REQUEST_CODE_PHONE_PERMISSION = 2;
    @BindView(R.id.btn_select)
    TextView btn_select;
    @BindView(R.id.btn_xfc)
    TextView btn_xfc;
    @BindView(R.id.btn_yysc)
    TextView btn_yysc;
    @BindView(R.id.btn_notify)
    TextView btn_notify;
    @BindView(R.id.btn_phone)
    TextView btn_phone;
    @BindView(R.id.btn_zqd)
    TextView btn_zqd;
    @BindView(R.id.btn_call)
    TextView btn_call;
    /**
     * Refilled on each btn_select click; the picker receives only the entry keyed "Video".
     */
    private HashMap<String, ImageDir> imageDirsMap;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_home2);
        ButterKnife.bind(this, getContentView());
        initView();
        initData();
    }

    private void initData() {
        toggleNotificationListenerService(getContext());
    }

    private void initView() {
        btn_select.setOnClickListener(this);
        btn_xfc.setOnClickListener(this);
        btn_yysc.setOnClickListener(this);
        btn_notify.setOnClickListener(this);
        btn_phone.setOnClickListener(this);
        btn_zqd.setOnClickListener(this);
        btn_call.setOnClickListener(this);

    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select:
                // A null map starts nothing; a map without a "Video" entry still opens the picker,
                // just without the lvDir extra.
                imageDirsMap = VideoUtil.allVideoList();
                if (imageDirsMap != null) {
                    Intent lvDirIntent = new Intent(getActivity(), VideoSelectorActivity.class);
                    if (imageDirsMap.get("Video") != null) {
                        lvDirIntent.putExtra("lvDir", imageDirsMap.get("Video"));
                    }
                    // The result comes back in onActivityResult, which accepts it only if the
                    // picker also answers with this same value as its result code.
                    startActivityForResult(lvDirIntent, Config.REQUSR_VIDEO_SELECT);
                }
                break;
            case R.id.btn_xfc:
                SettingsCompat.manageDrawOverlays(getActivity());
                break;
            case R.id.btn_yysc:
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                startActivity(intent);
                break;
            case R.id.btn_notify:
                // The boolean result is ignored here, so a failure shows nothing to the user.
                gotoNotificationAccessSetting();
                break;
            case R.id.btn_phone:
                // 判断 Android 版本是否不低于23
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Intent writeSettingsIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    // Targets this app's own entry on the write-settings screen through a package:
                    // URI.
                    writeSettingsIntent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                    // Request code 100 is not checked in onActivityResult here, so its result only
                    // reaches the superclass call.
                    startActivityForResult(writeSettingsIntent, 100);
                }
                break;
            case R.id.btn_zqd:

                MobileInfoUtil.jumpStartInterface(getActivity());

                break;
            case R.id.btn_call:

                // Uses the fragment's own requestPermissions, so the result is delivered to this
                // fragment rather than only to the activity.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_PHONE_PERMISSION);

                break;
            default:
                break;
        }
    }

    /**
     * Gotos the notification service settings.
     *
     * @return true, if successful
     */
    private boolean gotoNotificationAccessSetting() {

        // Tries the standard settings action first. Only if no activity handles it does it address
        // the settings app's notification-access activity directly; if that also fails, the stack
        // trace is printed and false is returned.
        try {
            Intent intent = new Intent(
                    Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {// 普通情况下找不到的时候需要再特殊处理找一次
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                ComponentName cn = new ComponentName("com.android.settings",
                        "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                // Extra asking the settings activity to open the named notification-access
                // fragment.
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                startActivity(intent);
                return true;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return false;
    }


    private void createNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentTitle("My Notification");
        builder.setContentText("Notification Listener Service Example");
        builder.setTicker("Notification Listener Service Example");
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        // The id is the current time in milliseconds truncated to its low 32 bits, so calls made
        // in different milliseconds post separate notifications instead of replacing one another.
        notificationManager.notify((int) System.currentTimeMillis(), notification);

    }

    /**
     * Method called to ensure that Notification Listener will be active
     */
    public void toggleNotificationListenerService(Context context) {
        // Disables and then re-enables CallNotiReceiverService, leaving it enabled; DONT_KILL_APP
        // keeps the app's process alive through both state changes. This runs each time the view
        // is created.
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, CallNotiReceiverService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(context, CallNotiReceiverService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must equal REQUSR_VIDEO_SELECT for the path to
        // be saved.
        if (requestCode == Config.REQUSR_VIDEO_SELECT && resultCode == Config.REQUSR_VIDEO_SELECT) {
            String path = data.getStringExtra("path");
            LogUtil.d("chb", "path:::" + path);
            PrefManager.setPrefString(Config.VIDEO_PATH, path);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
