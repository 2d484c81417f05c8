package com.lordemex.msgremind.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Wire encoding of the app server: URL-safe Base64 of the UTF-8 text, without line breaks and
 * padding, so the result can be put into a query string as it is.
 */
public class BaseCodeUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    public static String encode(String str) {
        return Base64.encodeToString(str.getBytes(UTF_8), FLAGS);
    }

    public static String decode(String str) {
        return new String(Base64.decode(str, Base64.URL_SAFE), UTF_8);
    }
}
