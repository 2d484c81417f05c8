/*
 * Reacts to status-bar notifications by speaking text, playing audio, ringing or vibrating
 * according to rules read from the local database. For each posted notification it reads package,
 * title and text, skips it if that package is in the foreground, then tests red-packet settings,
 * group sender rules, and then friend and keyword rules for the WX_PACKAGE app or app rules for
 * any other package; the first match acts and returns. Muting a group sender and every setVoice
 * reminder lower the ring volume and schedule a handler message that restores it. Removal of any
 * notification, and destruction of the service, stops all playback.
 */
package com.lordemex.msgremind.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.lordemex.msgremind.TTS.TTSUtil;
import com.lordemex.msgremind.greendao.DataModel;
import com.lordemex.msgremind.greendao.util.DBUtil;
import com.lordemex.msgremind.utils.AudioPlayer;
import com.lordemex.msgremind.utils.PrefManager;
import com.lordemex.msgremind.utils.RingtonePlayUtil;
import com.lordemex.msgremind.utils.StringUtils;
import com.lordemex.msgremind.utils.VibratorUtil;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class CallNotiReceiverService extends NotificationListenerService {
    private final String TAG = "CHB_Notify";
    /**
     * Compared with each notification's package to choose friend and keyword rules over app rules.
     */
    private String WX_PACKAGE = "com.tencent.mm";
    /**
     * Preference key under which setVoice2 saves the package that last triggered a sound reminder.
     */
    private String OTH_PACKAGE = "other_package";
    /**
     * Written at the start of every onNotificationPosted and read later by setVoice2, so it always
     * names the notification currently being handled.
     */
    private String packageName = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                NotificationPermissionUtil.setResetRingVolume();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // Android binds the listener by itself (after a reboot or System.exit), in a process
        // where WelcomeActivity never opened the database.
        DBUtil.initDB();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        super.onNotificationPosted(sbn);
        try {
            packageName = sbn.getPackageName();
            Log.i(TAG, "通知使用权开关 packageName : " + packageName);
            // Notification.extras needs API 19; on older devices a posted notification does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                Bundle extras = sbn.getNotification().extras;
                String title = extras.getString(Notification.EXTRA_TITLE);
                // Text defaults to "" so the contains checks below never run on a missing text;
                // the title may still be null.
                String content = extras.getString(Notification.EXTRA_TEXT, "");

                Log.i(TAG, "localObject: " + extras);
                Log.i(TAG, "title: " + title);
                Log.i(TAG, "content: " + content);

                Log.i(TAG, "getTopActivity: " + getTopActivity());
                // A foreground process named "com.x:push" also contains "com.x", so that package
                // is skipped too; when getTopActivity returns "" no package is skipped.
                if (getTopActivity().contains(packageName)) {
                    return;
                }

                // Red-packet settings live in the row with id 100; when it is absent the whole
                // block is skipped and handling goes on to the rule lists.
                List<DataModel> redPacketRows = DBUtil.queryIDData(100L);
                if (!redPacketRows.isEmpty()) {
                    DataModel hbModel = redPacketRows.get(0);
                    //微信红包提醒
                    if (content.contains("[微信红包]")) {
                        // A PName of "true" turns red-packet speech off. With isPrivateChat false
                        // every red packet is announced; with it true only when the text does not
                        // contain the title. Any case that does not return falls through to the
                        // rules below.
                        if (hbModel != null && !"true".equals(hbModel.getPName())) {
                            Log.i(TAG, "getIsPrivateChat: " + hbModel.getIsPrivateChat());
                            if (!hbModel.getIsPrivateChat()) {
                                Log.i(TAG, "个人红包: " + hbModel.getIsPrivateChat());
                                // Stopping first makes a new announcement replace one still
                                // speaking.
                                TTSUtil.getInstance().stop();
                                TTSUtil.getInstance().start(hbModel.getRingName());
                                return;
                            }
                            else {
                                if (!content.contains(title)) {
                                    Log.i(TAG, "群红包: " + hbModel.getIsPrivateChat());
                                    TTSUtil.getInstance().stop();
                                    TTSUtil.getInstance().start(hbModel.getRingName());
                                    return;
                                }
                            }
                        }
                    }
                    //QQ红包
                    if (content.contains("[QQ红包]")) {
                        if (hbModel != null && !"true".equals(hbModel.getPName())) {
                            // For this branch the row's title column works as an on switch and
                            // must hold exactly "true".
                            if ("true".equals(hbModel.getTitle())) {
                                Log.i(TAG, "QQ红包: " + hbModel.getIsPrivateChat());
                                TTSUtil.getInstance().stop();
                                TTSUtil.getInstance().start(hbModel.getRingName());
                                return;
                            }
                        }
                    }

                }


                // All four rule lists are queried afresh for every notification, so rule edits
                // take effect without restarting the service.
                List<DataModel> friendRules = DBUtil.queryData(1);
                List<DataModel> keywordRules = DBUtil.queryData(2);
                List<DataModel> groupRules = DBUtil.queryData(3);
                List<DataModel> appRules = DBUtil.queryData(4);

                // Group rules run for every package, before the package split, and match on exact
                // title equality.
                for (DataModel document : groupRules) {
                    if (document.getTitle().equals(title)) {
                        String sender;
                        // Takes the sender as the text before the first ':', dropping a "[...]"
                        // prefix: "[2条]Li: hi" gives "Li", "Li: [图片]" gives "Li". A body
                        // without ':' throws, and the catch below drops the notification.
                        if (content.contains("]") && content.indexOf("]") < content.indexOf(":")) {
                            sender = content.substring(content.indexOf("]") + 1, content.indexOf(":"));
                        } else {
                            sender = content.substring(0, content.indexOf(":"));
                        }
                        Log.i(TAG, "name: " + sender);

                        // PName and TName are matched by substring, so sender "Li" also hits
                        // "Lily,Wang". Muting is tested first, so a sender in both lists is muted.
                        if (document.getPName().contains(sender)) {
                            Log.i(TAG, "关键字提醒》》》》群里指定人屏蔽");
                            //屏蔽通知
                            NotificationPermissionUtil.setMinRingVolume();
                            mHandler.removeMessages(100);
                            mHandler.sendEmptyMessageDelayed(100, 1000);
                            return;

                        }
                        // Calls setVoice2 directly, so this path neither lowers the volume nor
                        // speaks TName.
                        if (document.getTName().contains(sender)) {
                            Log.i(TAG, "关键字提醒》》》》群里指定人提醒 ");
                            setVoice2(document);
                            return;
                        }
                    }
                }


                if (WX_PACKAGE.equals(packageName)) {

                    for (DataModel document : friendRules) {
                        // Private-chat rules need an exact title match; the others need "name:" in
                        // the text, so rule "Li" matches the line "Li: hi". List order decides
                        // which rule wins.
                        if (document.getIsPrivateChat()) {
                            //开关：只提醒私聊
                            if (document.getTitle().equals(title)) {
                                Log.i(TAG, "好友提醒》》》》只提醒私聊 ");
                                setVoice(document);
                                return;
                            }
                        } else {
                            if (content.contains(document.getTitle() + ":")) {
                                Log.i(TAG, "好友提醒》》》》群里好友消息 ");
                                setVoice(document);
                                return;
                            }
                        }
                    }
                    //关键词
                    for (DataModel document : keywordRules) {
                        if (document.getTitle().equals(title)) {
                            // "red,pay" splits into two words and any one of them triggers; an
                            // empty piece, as in the middle of "a,,b", matches every message.
                            String[] split = document.getGjzText().split(",");
                            for (String s : split) {
                                if (content != null && content.contains(s)) {
                                    Log.i(TAG, "关键字提醒》》》》群里关键字消息 ");
                                    setVoice2(document);
                                    return;
                                }
                            }

                        }
                    }
                } else {

                    // Non-WX_PACKAGE notifications are checked only against app rules.
                    if (appRules.isEmpty()) {
                        return;
                    }
                    for (DataModel document : appRules) {
                        // Here the rule title holds a package name; a GjzText of "*" matches any
                        // text, otherwise the text must contain it.
                        if (document.getTitle().equals(packageName)) {
                            if ("*".equals(document.getGjzText()) || content.contains(document.getGjzText())) {
                                Log.i(TAG, "关键字提醒》》》》非微信应用提醒");
                                if (getTopActivity().contains(packageName)) {
                                    return;
                                }
                                setVoice(document);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        super.onNotificationRemoved(sbn);
        Log.i(TAG, "onNotificationRemoved : " + sbn);
        TTSUtil.getInstance().stop();
        AudioPlayer.getInstance().stop();
        RingtonePlayUtil.getInstance().stop();
        VibratorUtil.getInstance().stop();
    }

    @Override
    public void onDestroy() {
        // Unlike onNotificationRemoved, this destroys the TTS instance rather than only stopping
        // it.
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        TTSUtil.getInstance().destroy();
        AudioPlayer.getInstance().stop();
        RingtonePlayUtil.getInstance().stop();
        VibratorUtil.getInstance().stop();
    }

    //语音播放或者语音提醒
    private void setVoice(DataModel document) {
        NotificationPermissionUtil.setMinRingVolume();
        mHandler.removeMessages(100);
        mHandler.sendEmptyMessageDelayed(100, 1000);
        if (!StringUtils.isEmpty(document.getTName())) {
            Log.i(TAG, "提醒语音：" + document.getTName());
            TTSUtil.getInstance().stop();
            TTSUtil.getInstance().start(document.getTName());
        } else {
            Log.i(TAG, "播放音频：" + document.getTName());
            setVoice2(document);
        }
    }

    //非语音提醒
    private void setVoice2(DataModel document) {
        PrefManager.setPrefString(OTH_PACKAGE, packageName);
        //系统铃声时
        if (document.getRingName().contains("系统铃声")) {
            RingtonePlayUtil.getInstance().stop();
            RingtonePlayUtil.getInstance().getRingtoneByUriPath(document.getRingPath());
        }
        //震动铃声时
        else if (document.getRingName().contains("震动")) {
            VibratorUtil.getInstance().stop();
            VibratorUtil.getInstance().start(this, Long.parseLong(document.getRingPath()));
        } else {
            AudioPlayer.getInstance().stop();
            AudioPlayer.getInstance().play(document.getRingPath(), null);
        }


    }

    @SuppressLint("WrongConstant")
    private String getTopPackage() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        return am.getRunningTasks(1).get(0).topActivity.getClassName();
    }

    /**
     * From Lollipop on, this returns the first running process's name only when its importance is
     * IMPORTANCE_FOREGROUND, else "". On older versions it returns the package of the top
     * task.
     */
    private String getTopActivity() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String pkgName = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> appList = activityManager.getRunningAppProcesses();
            // Only the first process in the list is inspected.
            ActivityManager.RunningAppProcessInfo process = appList.get(0);
            return (process != null && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) ? process.processName : "";
        } else {
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            ActivityManager.RunningTaskInfo taskInfo = runningTasks.get(0);
            // Package name of the top task's activity, compared with the notification's package by
            // contains.
            pkgName = taskInfo.topActivity.getPackageName();
        }
        return pkgName;
    }
}
