/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which is not served; the QQ sign-in service is
 * not rebuilt. UiError carries the code and message of a failed request, as the SDK's does.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
