package com.lordemex.msgremind.constant;

import android.app.Application;

/**
 * The application object. It keeps itself in a static field so that code without a context at
 * hand (preferences, database, toasts, TTS) can reach the application context.
 */
public class GApp extends Application {

    private static GApp instance;

    public static GApp instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
