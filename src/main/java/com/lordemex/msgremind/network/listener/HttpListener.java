/*
 * Receives the outcome of a request: the body data on success, or an error code together with the
 * request.
 */
package com.lordemex.msgremind.network.listener;

import com.lordemex.msgremind.network.parser.ResultData;

import okhttp3.Request;

/**
 * 网络请求监听器
 */
public interface HttpListener {
    public void onSuccess(ResultData data, int mTag);

    public void onFailure(int code, Request request, int mTag);
}
