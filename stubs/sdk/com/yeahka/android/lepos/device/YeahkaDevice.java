// Stand-in for the Yeahka card-reader SDK (a device, not served by any registry): one device object of the chosen type.
package com.yeahka.android.lepos.device;

import android.content.Context;

public class YeahkaDevice {

    private static int deviceType;
    private static YeahkaDevice instance;

    final Context context;
    final int type;

    private YeahkaDevice(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public static void setDeviceType(int type) {
        deviceType = type;
    }

    public static synchronized YeahkaDevice getInstance(Context context) {
        if (instance == null) {
            instance = new YeahkaDevice(context, deviceType);
        }
        return instance;
    }
}
