/*
 * Speaks text through one Android TextToSpeech engine, which the constructor starts in the
 * background. onInit marks the engine ready and then speaks the text held in pendingText, if there
 * is one. Before that, playTTS keeps only the latest text, so two calls during start-up leave just
 * the second one to be spoken. Each speak flushes the queue, so new text cuts off whatever is
 * playing. After destroyTTS, the next playTTS builds a fresh engine and waits for its onInit
 * again.
 */
package com.lordemex.msgremind.TTS;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * Wraps Android's TextToSpeech. Text asked for before the engine has started is kept and spoken
 * once it is ready; after destroyTTS a new engine is started on the next playTTS.
 */
public class TTSHelp implements TextToSpeech.OnInitListener {

    private static final String TAG = "TTSHelp";
    private static final String UTTERANCE_ID = "msgremind";

    private final Context context;
    private TextToSpeech tts;
    private boolean ready;
    // the latest text asked for while the engine was starting
    private String pendingText;

    public TTSHelp(Context context) {
        // The application context is kept because the engine lives longer than any one screen.
        this.context = context.getApplicationContext();
        tts = new TextToSpeech(this.context, this);
    }

    @Override
    public void onInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            Log.e(TAG, "TextToSpeech init failed: " + status);
            return;
        }
        int result = tts.setLanguage(Locale.CHINA);
        // A missing or unsupported language is only logged, and ready is still set below.
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.e(TAG, "Chinese is not supported by the TTS engine: " + result);
        }
        ready = true;
        if (pendingText != null) {
            speak(pendingText);
            pendingText = null;
        }
    }

    public void playTTS(String text) {
        if (text == null) {
            return;
        }
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
        if (ready) {
            speak(text);
        } else {
            pendingText = text;
        }
    }

    private void speak(String text) {
        // The speak overload that takes an utterance id exists only from API 21, so older devices
        // use the three-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_ID);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    public void stop() {
        pendingText = null;
        // An engine that has not finished init is not stopped here, because clearing pendingText
        // is enough to cancel the queued text.
        if (tts != null && ready) {
            tts.stop();
        }
    }

    public void destroyTTS() {
        pendingText = null;
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            tts = null;
        }
        ready = false;
    }
}
