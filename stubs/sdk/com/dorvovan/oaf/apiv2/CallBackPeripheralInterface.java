// Stand-in for the card-reader SDK (a device, served by no registry): answers to keypad requests.
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.pin.ResultInputAmount;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;

public interface CallBackPeripheralInterface {
    void onReceiveAppointInputPIN(ResultInputPIN result);
    void onReceiveAppointInputAmount(ResultInputAmount result);
}
