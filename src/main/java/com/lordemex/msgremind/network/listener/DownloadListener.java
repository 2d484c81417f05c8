/*
 * Callbacks for an asynchronous file download: byte progress, the saved path on success, or an
 * error code.
 */
package com.lordemex.msgremind.network.listener;

import okhttp3.Request;
import okhttp3.Response;

public interface DownloadListener {
    public void onSuccess(String filePath, Response response, int mTag);

    public void onProgress(long total, long current);

    public void onFailure(int errorCode, Request request, int mTag);
}
