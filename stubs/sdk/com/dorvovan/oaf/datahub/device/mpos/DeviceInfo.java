// Stand-in for the card-reader SDK (a device, served by no registry): the reader's identity.
package com.dorvovan.oaf.datahub.device.mpos;

public class DeviceInfo {

    private final String sn;

    public DeviceInfo(String sn) {
        this.sn = sn;
    }

    public String getSn() {
        return sn;
    }
}
