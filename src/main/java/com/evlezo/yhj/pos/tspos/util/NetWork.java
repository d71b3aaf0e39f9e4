/*
 * Forwards the connectivity check to AppUtils.isNetworkAvailable unchanged, so its answer is that
 * method's answer for the given context.
 */
package com.evlezo.yhj.pos.tspos.util;

import android.content.Context;

import com.evlezo.yhj.image.AppUtils;

public class NetWork {

    public static boolean isNetworkConnected(Context context) {
        return AppUtils.isNetworkAvailable(context);
    }
}
