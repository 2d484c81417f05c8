/*
 * Keeps one lazily created TTSUtil that owns a TTSHelp built from GApp.instance(), and forwards
 * play, stop and release requests to that helper, each only when the helper is non-null.
 */
package com.lordemex.msgremind.TTS;

import com.lordemex.msgremind.constant.GApp;

public class TTSUtil {

    private static TTSUtil mInstance;
    private TTSHelp ttsHelp;

    public static TTSUtil getInstance() {
        mInstance = mInstance == null ? new TTSUtil() : mInstance;
        return mInstance;
    }

    /**
     * 构造方法私有化
     **/
    private TTSUtil() {
        ttsHelp = new TTSHelp(GApp.instance());
    }

    /**
     * 播放
     **/
    public void start(String text) {
        if (ttsHelp != null) {
            ttsHelp.playTTS(text);
        }
    }

    /**
     * 停止播放
     **/
    public void stop() {
        if (ttsHelp != null) {
            ttsHelp.stop();
        }
    }

    /**
     * 释放资源,退出播放时调用
     **/
    public void destroy() {
        // After destroy the singleton keeps the same helper object, because getInstance never
        // builds a new one once mInstance is set.
        if (ttsHelp != null) {
            ttsHelp.destroyTTS();
        }
    }
}
