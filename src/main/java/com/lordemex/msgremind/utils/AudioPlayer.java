/*
 * Holds at most one MediaPlayer in mediaPlayer. play() stops and releases any current one before
 * building the next, and each player is released when it finishes, fails to start or is stopped.
 * All methods synchronize on the single instance, so a play and a stop from different threads
 * cannot interleave.
 */
package com.lordemex.msgremind.utils;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one local audio file at a time. Starting a new file stops the one playing.
 */
public class AudioPlayer {

    private static final String TAG = "AudioPlayer";
    /**
     * Made on the first getInstance() call; the synchronized getter keeps two threads from making
     * two instances.
     */
    private static AudioPlayer mInstance;
    private MediaPlayer mediaPlayer;

    public static synchronized AudioPlayer getInstance() {
        if (mInstance == null) {
            mInstance = new AudioPlayer();
        }
        return mInstance;
    }

    private AudioPlayer() {
    }

    /**
     * Plays the file at path; listener (may be null) is told when it has played to the end.
     */
    public synchronized void play(String path, final MediaPlayer.OnCompletionListener listener) {
        stop();
        final MediaPlayer player = new MediaPlayer();
        // Stored before preparing, so release() in the catch clears this field as well as freeing
        // the player.
        mediaPlayer = player;
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Released first, so mediaPlayer is already null when the caller's listener
                    // runs and may start the next file.
                    release(player);
                    if (listener != null) {
                        listener.onCompletion(mp);
                    }
                }
            });
            // prepare() is synchronous, so play() blocks until the file is ready to start.
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e(TAG, "play " + path + " failed", e);
            // On any failure the caller's listener is never called; the player is freed and the
            // field cleared.
            release(player);
        }
    }

    public synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            release(mediaPlayer);
        }
    }

    private synchronized void release(MediaPlayer player) {
        player.release();
        // A player that ends after being replaced must not clear the reference to the newer one.
        if (mediaPlayer == player) {
            mediaPlayer = null;
        }
    }
}
