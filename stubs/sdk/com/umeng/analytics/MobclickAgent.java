// Stand-in for the Umeng analytics SDK (no registry serves it): page visits are counted locally and sent nowhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    static int resumed;

    public static void updateOnlineConfig(Context context) {
    }

    public static void onResume(Context context) {
        resumed++;
    }

    public static void onPause(Context context) {
        resumed--;
    }
}
