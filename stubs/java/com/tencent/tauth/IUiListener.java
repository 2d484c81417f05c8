/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which is not served; the QQ sign-in service is
 * not rebuilt. IUiListener receives the answer of a sign-in: onComplete with the answer object
 * (a JSONObject), onError with a UiError, or onCancel.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
