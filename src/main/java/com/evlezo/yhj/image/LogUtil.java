/*
 * Logging is off by default, and log drops every message until setEnabled(true) runs.
 * String.valueOf lets a null message print as "null".
 */
package com.evlezo.yhj.image;

import android.util.Log;

/**
 * The app's debug log, written under one tag while enabled.
 */
public class LogUtil {

    private static final String TAG = "yhj";
    private static boolean enabled = false;

    public static void setEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
