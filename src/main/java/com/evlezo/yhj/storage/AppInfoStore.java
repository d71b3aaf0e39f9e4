/*
 * Saves and restores a single integer, the code of a ResponseStatus, under "version" in the
 * private "app_base_info" preferences. loadAppInfo returns a new ResponseStatus with only that
 * field set.
 */
package com.evlezo.yhj.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlezo.yhj.callback.ResponseStatus;

public class AppInfoStore {

    public static void saveAppInfo(Context context, ResponseStatus kaptcha) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_base_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("version", kaptcha.code);
        editor.commit();
    }

    public static ResponseStatus loadAppInfo(Context context) {
        ResponseStatus kaptcha = new ResponseStatus();
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_base_info", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been saved yet.
        kaptcha.code = sharedPreferences.getInt("version", 0);
        return kaptcha;
    }
}
