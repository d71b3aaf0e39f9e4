// Stand-in for the Umeng analytics SDK (no registry serves it): keeps the setting, sends nothing.
package com.umeng.analytics;

public class AnalyticsConfig {

    static boolean encrypt;

    public static void enableEncrypt(boolean enable) {
        encrypt = enable;
    }
}
