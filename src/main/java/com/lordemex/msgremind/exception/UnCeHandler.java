/*
 * Installed as an uncaught-exception handler, it captures the previous default handler when
 * constructed. For a non-null throwable it waits one second, schedules MainActivity to open about
 * one second later through AlarmManager, and kills the current process. Only a null throwable is
 * passed to the previous handler, if there is one.
 */
package com.lordemex.msgremind.exception;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.lordemex.msgremind.activity.MainActivity;

public class UnCeHandler implements Thread.UncaughtExceptionHandler {
    public static final String TAG = "CatchExcep";
    Application application;
    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public UnCeHandler(Application application) {        //获取系统默认的UncaughtException处理器
        // This is read in the constructor, so the object must be built before it is installed as
        // the default, or it would capture itself.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        //未处理且有系统默认的异常处理器时交给它处理
        if (!handleException(ex)) {
            // Reached only when the throwable is null; with no previous handler the code falls
            // through to the restart path.
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
                return;
            }
        }
        //等待一会再安排重启
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Log.e(TAG, "error : ", e);
        }


        Intent intent = new Intent(application.getApplicationContext(), MainActivity.class);
        PendingIntent restartIntent = PendingIntent.getActivity(
                application.getApplicationContext(), 0, intent,
                Intent.FLAG_ACTIVITY_NEW_TASK);
        AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time and does not wake the device; together with the sleep above,
        // the app reopens about two seconds after the crash.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000,
                restartIntent); // 1秒钟后重启应用
        // Ends this process, so the alarm starts the app in a new one.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Returns false only for null; for anything else it starts a thread running its own message
     * loop, which keeps looping until the process is killed.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Looper.loop();
            }
        }.start();
        return true;
    }
}
