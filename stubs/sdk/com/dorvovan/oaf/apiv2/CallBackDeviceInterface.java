// Stand-in for the card-reader SDK (a device, served by no registry): answers to device requests.
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.apiv2impl.entity.UpdateProgress;
import com.dorvovan.oaf.datahub.device.mpos.DateTime;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;

public interface CallBackDeviceInterface {
    void onReceiveDeviceInfo(DeviceInfo deviceInfo);
    void onReceiveReset();
    void onReceivePosDataAndTime(DateTime dateTime);
    void onReceiveProcess(UpdateProgress updateProgress);
    void onReceiveSetDefaultDisplay(int result);
    void onReceiveShowMultiLine(boolean shown);
    void onReceiveUpdateCore(int result);
    void onReceiveUpdatePosAppAndFirmware(int result);
    void onReceiveSetPosTerminal(int result);
}
