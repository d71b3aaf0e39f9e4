/*
 * Picks the text in a fixed order: generic text for no error, server-down text for status 0, then
 * the server's own non-empty message, and generic text otherwise; e.g. a 500 with message "x"
 * shows x.
 */
package com.evlezo.yhj.volley;

import android.content.Context;
import android.text.TextUtils;

import com.evlezo.yhj.R;

/**
 * Turns a request error into the text shown to the user.
 */
public class VolleyErrors {

    public static String getMessage(VolleyError error, Context context) {
        if (error == null) {
            return context.getString(R.string.generic_error);
        }
        if (error.status.code == 0) {
            return context.getString(R.string.generic_server_down);
        }
        if (!TextUtils.isEmpty(error.status.message)) {
            return error.status.message;
        }
        return context.getString(R.string.generic_error);
    }
}
