/*
 * Shows toasts through one shared Toast built on the application context. The first call creates
 * it, and later calls change its text and duration and show it again, so a new message replaces
 * the visible one instead of queueing behind it. showMyToast keeps a given toast on screen past
 * the normal limit by showing it again on a timer.
 */
package com.lordemex.msgremind.utils;

import android.widget.Toast;

import com.lordemex.msgremind.constant.GApp;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtil {

    /**
     * Null until the first call to either show overload, which creates it there.
     */
    private static Toast sToast = null;

    public static Toast show(String msg, int duration) {
        try {
            if (sToast == null) {
                sToast = Toast.makeText(GApp.instance(), msg, duration);
            } else {
                sToast.setDuration(duration);
                sToast.setText(msg);
            }
            sToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sToast;
    }

    public static Toast show(int resId, int duration) {
        if (sToast == null) {
            sToast = Toast.makeText(GApp.instance(), resId, duration);
        } else {
            sToast.setDuration(duration);
            sToast.setText(resId);
        }
        sToast.show();
        return sToast;
    }

    public static Toast showLong(String msg) {
        return show(msg, Toast.LENGTH_LONG);
    }

    public static Toast showShort(String msg) {
        return show(msg, Toast.LENGTH_SHORT);
    }

    public static Toast showLong(int resId) {
        return show(resId, Toast.LENGTH_LONG);
    }


    // 反复显示Toast,durationMs毫秒后取消
    public static void showMyToast(final Toast toast, final int durationMs) {
        final Timer timer = new Timer();
        // Fires at 0 ms and then at a fixed 3500 ms period. With durationMs 10000, the toast is
        // shown at 0, 3500 and 7000 ms, and the second timer cancels both at 10000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        }, 0, 3500); // 每隔3.5秒调用一次，这样显示的文本就保持在屏幕上了

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, durationMs);
    }

    public static Toast showShort(int resId) {
        return show(resId, Toast.LENGTH_SHORT);
    }

}
