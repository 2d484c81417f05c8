/*
 * Holds the body text of a successful reply together with its Response, and a message that stays
 * null until setMsg is called. It also defines negative error codes that callers get in place of
 * an HTTP status, so the two never clash.
 */
package com.lordemex.msgremind.network.parser;

import okhttp3.Response;

public class ResultData {

    /**
     * 未知错误
     */
    public static final int UNKNOWN_ERROR = -1;
    /**
     * 网络解析错误
     */
    public static final int NET_DATA_PARSE_ERROR = -2;
    /**
     * 网络错误
     */
    public static final int NETWORK_ERROR = -4;
    /**
     * 成功
     */
    public static final int SUCCESS = 0;

    private String msg;
    private final String dataStr;
    /**
     * The body has already been read into dataStr, so it cannot be read again through this
     * Response.
     */
    private Response response;

    public ResultData(String dataStr, Response response) {
        this.dataStr = dataStr;
        this.response = response;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getDataStr() {
        return dataStr;
    }

    public Response getResponse() {
        return response;
    }
}
