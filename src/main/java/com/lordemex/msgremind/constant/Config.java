package com.lordemex.msgremind.constant;

import android.Manifest;

/**
 * App-wide constants: log tag, preference and extra keys, request codes, the runtime permissions,
 * the WeChat app keys and the share targets.
 */
public class Config {

    public static final String LOG_CODE = "msgremind";

    // Intent extra: the OpenDeviceInfo answered by openDevice
    public static final String OPEN_INFO = "open_info";

    // Preference keys
    public static final String APP_DATA = "app_data";
    public static final String USER_ID = "user_id";
    public static final String USER_NAME = "user_name";
    public static final String VIDEO_PATH = "video_path";

    // Request code and result code of the video selector
    public static final int REQUSR_VIDEO_SELECT = 200;

    // Runtime permissions: local music and videos are read from external storage, and the
    // update APK is saved there.
    public static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // WeChat open platform keys (placeholders, no real keys)
    public static final String WX_APPID = "wx0000000000000000";
    public static final String WX_APP_SECRET = "00000000000000000000000000000000";

    // Share targets of ShareUtils.share
    public static final int SHARE_WECHAT = 1;
    public static final int SHARE_WECHAT_CIRCLE = 2;
    public static final int SHARE_QQ = 3;
    public static final int SHARE_QQ_ZONE = 4;

    // Selected payment: 1 WeChat, 2 Alipay
    public static int payType = 1;
}
