package com.lordemex.msgremind.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.lordemex.msgremind.network.HttpUtils;
import com.lordemex.msgremind.network.listener.DownloadListener;

import java.io.File;

/**
 * Bound service that downloads files (the update APK) into the app's own storage. Callers bind it
 * and start downloads through the DownloadBinder.
 */
public class DownLoadService extends Service {

    private final DownloadBinder mBinder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class DownloadBinder extends Binder {

        /**
         * Downloads url into the app's download folder, named by the last path segment of url.
         * The listener is called on background threads.
         */
        public void downloadApk(String url, DownloadListener listener) {
            new HttpUtils().download(url, getDownloadDir().getAbsolutePath(), listener, 0);
        }
    }

    // External app storage when mounted, otherwise the internal files folder.
    private File getDownloadDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(getFilesDir(), "download");
        }
        return dir;
    }
}
