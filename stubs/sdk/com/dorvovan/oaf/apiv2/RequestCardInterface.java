// Stand-in for the card-reader SDK (a device, served by no registry): card requests.
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.paymentmedium.StartPbocOptionAttribute;

public interface RequestCardInterface {
    void requestCheckCard(int cardTypes, int timeout, int mode, int flags);
    void requestPbocStartOption(StartPbocOptionAttribute option);
    void requestCalculationMAC(int keyIndex, int mode, int algorithm, byte[] data);
}
