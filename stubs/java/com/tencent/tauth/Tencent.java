/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which is not served; the QQ sign-in service is
 * not rebuilt. Tencent.login starts no QQ app: it answers the listener at once (posted on the main
 * looper) with an identity, as the SDK's sign-in result would arrive: a JSONObject with ret 0, an
 * openid that stays the same for this app id on this installation (derived from the app id and a
 * UUID kept in the stand-in's own SharedPreferences), an access_token, expires_in, nickname
 * "QQ用户" and an empty figureurl_qq_2. onActivityResultData only claims the login request code.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Tencent {

    /** The SDK's request code for the sign-in activity (Constants.REQUEST_LOGIN). */
    public static final int REQUEST_LOGIN = 11101;

    private static final String PREFS = "tencent_tauth_stand_in";
    private static final String KEY_DEVICE = "device_uuid";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context.getApplicationContext();
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * Answers the listener with the identity on the main looper; returns 0 (request started).
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", openId());
            answer.put("access_token", hex(digest("token:" + appId + ":" + UUID.randomUUID())));
            answer.put("expires_in", "7776000");
            answer.put("nickname", "QQ用户");
            answer.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(answer);
                }
            }
        });
        return 0;
    }

    /**
     * Returns false for any request code other than the sign-in one. The stand-in starts no
     * sign-in activity, so a sign-in result reaching here carries no answer: it counts as cancelled.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (listener != null) {
            listener.onCancel();
        }
        return true;
    }

    // 32 upper-case hex digits, like the SDK's openids.
    private String openId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String device = prefs.getString(KEY_DEVICE, null);
        if (device == null) {
            device = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE, device).apply();
        }
        return hex(digest(appId + ":" + device)).toUpperCase();
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
