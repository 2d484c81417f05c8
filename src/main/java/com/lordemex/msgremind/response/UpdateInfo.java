package com.lordemex.msgremind.response;

/**
 * Answer of getVersion: the newest version name, what changed in it and where its APK is.
 */
public class UpdateInfo {

    private String code;
    private String version;
    private String content;
    private String url;

    public String getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
