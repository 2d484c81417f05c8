package com.lordemex.msgremind.response;

/**
 * EventBus message. code "1000": sign-in done, data is the user JSON; "1001": VIP state changed.
 */
public class EventBusInfo {

    private String data;
    private String code;

    public EventBusInfo(String data, String code) {
        this.data = data;
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public String getCode() {
        return code;
    }
}
