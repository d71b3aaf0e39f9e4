// Stand-in for the card-reader SDK (a device, served by no registry): a connected reader that answers each request
// at once. What it reads (the card, the PIN block, the IC card's reply) is set by a test's own call, and each
// is read once, as a card taken away and a PIN entered for one sale.
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.dorvovan.oaf.datahub.device.mpos.ResultCalculationMAC;
import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.StartPbocOptionAttribute;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;

public class APIProxy {

    private static String serialNumber = "STANDIN0001";
    private static CheckCardBean card;
    private static byte[] pinBlock;
    private static byte[] pbocReply;

    /** Sets what the reader reads next: a test's own call. */
    public static void presentCard(String sn, CheckCardBean checkCard, byte[] pin, byte[] icReply) {
        serialNumber = sn;
        card = checkCard;
        pinBlock = pin;
        pbocReply = icReply;
    }

    public static RequestDeviceInterface getDevice(final CallBackDeviceInterface callBack) {
        return new RequestDeviceInterface() {
            public void requestDeviceInfo() {
                callBack.onReceiveDeviceInfo(new DeviceInfo(serialNumber));
            }

            public void onShowMultiLine(MultiLineAttributes attributes) {
                callBack.onReceiveShowMultiLine(true);
            }

            public void requestResetMPos() {
                callBack.onReceiveReset();
            }
        };
    }

    public static RequestKeyInterface getKey(final CallBackKeyInterface callBack) {
        return new RequestKeyInterface() {
            public void requestUpdateWorkingKey(int masterKeyIndex, int mode, WorkingKeys.WorkingKey[] keys) {
                callBack.onReceiveUpdateWorkingKey(keys == null || keys.length == 0 ? 1 : 0);
            }
        };
    }

    public static RequestCardInterface getCard(final CallBackCardInterface callBack) {
        return new RequestCardInterface() {
            public void requestCheckCard(int cardTypes, int timeout, int mode, int flags) {
                CheckCardBean read = card != null ? card : new CheckCardBean(0, null, null);
                card = null;
                callBack.onReceiveCheckCard(read);
            }

            public void requestPbocStartOption(StartPbocOptionAttribute option) {
                byte[] read = pbocReply;
                pbocReply = null;
                callBack.onReceivePbocStartOption(read);
            }

            public void requestCalculationMAC(int keyIndex, int mode, int algorithm, byte[] data) {
                byte[] mac = new byte[8];
                for (int i = 0; i < data.length; i++) {
                    mac[i % 8] ^= data[i];
                }
                callBack.onReceiveCalculationMAC(new ResultCalculationMAC(0, mac));
            }
        };
    }

    public static RequestPeripheralInterface getPeripheral(final CallBackPeripheralInterface callBack) {
        return new RequestPeripheralInterface() {
            public void requestAppointInputPIN(int timeout, int keyIndex, int mode, int minLength, int flags, byte[] cardNumber) {
                byte[] read = pinBlock;
                pinBlock = null;
                callBack.onReceiveAppointInputPIN(new ResultInputPIN(read == null ? 1 : 0, read));
            }
        };
    }
}
