/*
 * Runs a looping vibration and ends it after a given time through a shared singleton. start posts
 * message 100 delayed by stopTime, and the handler calls stop when it arrives. Calling start again
 * removes the pending stop and schedules a new one, so only the latest stopTime counts.
 */
package com.lordemex.msgremind.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

/**
 * 震动
 */

public class VibratorUtil {

    private static VibratorUtil mInstance;
    private Vibrator vibrator;

    private VibratorUtil() {
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                stop();
            }
        }
    };

    public static VibratorUtil getInstance() {
        mInstance = mInstance == null ? new VibratorUtil() : mInstance;
        return mInstance;

    }

    public void start(Context mContext, long stopTime) {
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        //震动模式,数组的下标为奇数时震动,否则不震动
        long[] pattern = {500, 2000, 500, 2000};
        // Repeat index 0 loops the whole pattern until it is cancelled: 500 ms still, 2000 ms on,
        // 500 ms still, 2000 ms on, then back to the start.
        vibrator.vibrate(pattern, 0);
        mHandler.removeMessages(100);
        mHandler.sendEmptyMessageDelayed(100, stopTime);
    }


    public void stop() {
        if (vibrator != null) {
            mHandler.removeMessages(100);
            vibrator.cancel();
        }
    }
}
