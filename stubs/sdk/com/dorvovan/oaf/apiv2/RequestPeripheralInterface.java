// Stand-in for the card-reader SDK (a device, served by no registry): keypad requests.
package com.dorvovan.oaf.apiv2;

public interface RequestPeripheralInterface {
    void requestAppointInputPIN(int timeout, int keyIndex, int mode, int minLength, int flags, byte[] cardNumber);
}
