// Stand-in for the card-reader SDK (a device, served by no registry): device requests.
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;

public interface RequestDeviceInterface {
    void requestDeviceInfo();
    void onShowMultiLine(MultiLineAttributes attributes);
    void requestResetMPos();
}
