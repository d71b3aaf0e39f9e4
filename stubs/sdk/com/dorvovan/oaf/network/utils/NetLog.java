// Stand-in for the card-reader SDK (a device, served by no registry): its log.
package com.dorvovan.oaf.network.utils;

public class NetLog {

    public static void log(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
