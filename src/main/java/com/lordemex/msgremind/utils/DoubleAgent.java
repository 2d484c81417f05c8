/*
 * Converts text to numbers leniently: null, empty or unparsable input yields 0 instead of
 * throwing, so callers cannot tell a real zero from a failure.
 */
package com.lordemex.msgremind.utils;

import android.text.TextUtils;

public class DoubleAgent {
    /**
     * Accepts whatever Double.parseDouble does; for example, " 1e3 " gives 1000.0.
     */
    public static double parseDouble(String str) {
        double result = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Double.parseDouble(str);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    public static float parseFloat(String str) {
        float result = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Float.parseFloat(str);
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Integer.parseInt rejects decimals and out-of-range values, so "3.5" or "3000000000" returns
     * 0.
     */
    public static int parseInt(String str) {
        int result = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Integer.parseInt(str);
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
