/*
 * Static helpers that pass messages to Android's Log at verbose, debug, info, warning and error
 * level. Each level method turns its argument into text with toString and prints it under the
 * given tag. A message longer than 3072 characters is split into consecutive pieces, and each
 * piece becomes its own log entry.
 */
package com.lordemex.msgremind.utils;

import android.util.Log;

/**
 * Log管理工具类
 */
public class LogUtil {
    /**
     * Every level method checks this flag before printing; when it is false they return without
     * logging anything.
     */
    private static final boolean isDebug = true;// 是否打印日志

    /**
     * 简单提取类名
     *
     * @param clsName 需要提取类名的类
     * @return 类名
     */
    public static String getTagByClassName(Class<?> clsName) {
        // Appends three dashes to the simple class name, so LogUtil.class yields the tag
        // LogUtil---.
        return clsName.getSimpleName() + "---";
    }

    /**
     * 下面几个函数在内容超过3K时分段打印
     */
    public static void v(String tag, Object msg) {
        String content = msg.toString();
        if (null == (content)) {
            return;
        }

        if (isDebug) {
            if (content.length() <= 3 * 1024) {
                Log.v(tag, content);
            } else {
                // Text of up to 3072 characters goes out in one call. Longer text has
                // 3072-character slices cut from its front while more than that remains, and the
                // remainder is logged last. A 7000-character message therefore gives two entries
                // of 3072 characters and a final one of 856.
                while (content.length() > 3 * 1024) {
                    String sub = content.substring(0, 3 * 1024);
                    content = content.substring(3 * 1024);
                    Log.v(tag, sub);
                }
                Log.v(tag, content);
            }
        }
    }

    /**
     * Splits long text the same way v does, at debug level.
     */
    public static void d(String tag, Object msg) {

        String content = msg.toString();
        if (null == (content)) {
            return;
        }
        if (isDebug) {
            if (content.length() <= 3 * 1024) {
                Log.d(tag, content);
            } else {
                while (content.length() > 3 * 1024) {
                    // Here each slice is logged before the remainder is cut off, which gives the
                    // same order of entries as the other levels.
                    String sub = content.substring(0, 3 * 1024);
                    Log.d(tag, sub);
                    content = content.substring(3 * 1024);
                }
                Log.d(tag, content);
            }
        }
    }

    /**
     * Splits long text the same way v does, at info level.
     */
    public static void i(String tag, Object msg) {
        String content = msg.toString();
        if (null == (content)) {
            return;
        }
        if (isDebug) {
            if (content.length() <= 3 * 1024) {
                Log.i(tag, content);
            } else {
                while (content.length() > 3 * 1024) {
                    String sub = content.substring(0, 3 * 1024);
                    content = content.substring(3 * 1024);
                    Log.i(tag, sub);
                }
                Log.i(tag, content);
            }
        }
    }

    /**
     * Splits long text the same way v does, at warning level.
     */
    public static void w(String tag, Object msg) {
        String content = msg.toString();
        if (null == (content)) {
            return;
        }
        if (isDebug) {
            if (content.length() <= 3 * 1024) {
                Log.w(tag, content);
            } else {
                while (content.length() > 3 * 1024) {
                    String sub = content.substring(0, 3 * 1024);
                    content = content.substring(3 * 1024);
                    Log.w(tag, sub);
                }
                Log.w(tag, content);
            }
        }
    }

    /**
     * Splits long text the same way v does, at error level.
     */
    public static void e(String tag, Object msg) {
        String content = msg.toString();
        if (null == (content)) {
            return;
        }
        if (isDebug) {
            if (content.length() <= 3 * 1024) {
                Log.e(tag, content);
            } else {
                while (content.length() > 3 * 1024) {
                    String sub = content.substring(0, 3 * 1024);
                    content = content.substring(3 * 1024);
                    Log.e(tag, sub);
                }
                Log.e(tag, content);
            }
        }
    }

}
