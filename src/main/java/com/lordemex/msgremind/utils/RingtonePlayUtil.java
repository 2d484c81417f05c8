package com.lordemex.msgremind.utils;

import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.lordemex.msgremind.constant.GApp;
import com.lordemex.msgremind.greendao.SystemRingModel;
import com.lordemex.msgremind.greendao.util.DBSystemRingUtil;

import java.util.List;

/**
 * 通过uri 获取系统铃声
 */

public class RingtonePlayUtil {

    private RingtoneManager manager;
    private Ringtone ringtone;
    private static RingtonePlayUtil mInstance;

    private RingtonePlayUtil() {

    }

    /**
     * The single instance is created on the first call.
     */
    public static RingtonePlayUtil getInstance() {
        mInstance = mInstance == null ? new RingtonePlayUtil() : mInstance;
        return mInstance;
    }


    public void getRingtoneByUriPath(String uriPath) {
        new RingtoneManager(GApp.instance()).setType(RingtoneManager.TYPE_ALARM);
        Uri uri = Uri.parse(uriPath);
        // Stop before the field is replaced, or the old ringtone keeps playing with no reference
        // left to stop it.
        stop();
        ringtone = RingtoneManager.getRingtone(GApp.instance(), uri);
        play();

    }

    //播放铃声
    public void play() {
        // Nothing plays until getRingtoneByUriPath found a ringtone: the field is null before, and
        // after a uri that no ringtone answers.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    //停止
    public void stop() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }


    /**
     * 获取系统所有铃声
     *
     * @param context
     */

    public void getSystemRing(final Context context) {
        // The import runs only while the table is empty, so it happens once. If it fails part-way,
        // the rows already saved are cleared, so the next call tries again.
        List<SystemRingModel> systemRingModels = DBSystemRingUtil.queryData();
        if (!systemRingModels.isEmpty()) {
            return;
        }

        // The cursor is read off the calling thread, and each ringtone is fetched by its position
        // i.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RingtoneManager ringtoneManager = new RingtoneManager(context);
                    //获取系统所有铃声
                    Cursor cursor = ringtoneManager.getCursor();
                    int count = cursor.getCount();
                    for (int i = 0; i < count; i++) {
                        SystemRingModel ringModel = new SystemRingModel(ringtoneManager.getRingtoneUri(i).toString(), ringtoneManager.getRingtone(i).getTitle(context));
                        DBSystemRingUtil.insertData(ringModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DBSystemRingUtil.clearAll();
                }
            }
        }).start();

    }
}
