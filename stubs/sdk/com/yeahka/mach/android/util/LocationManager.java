// Stand-in for the Yeahka SDK's location helper (no registry serves it): no location source on this host.
package com.yeahka.mach.android.util;

import android.content.Context;

public class LocationManager {

    public static void initLocation(Context context, Object listener) {
    }
}
