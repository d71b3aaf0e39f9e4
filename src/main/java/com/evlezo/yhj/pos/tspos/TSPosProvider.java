/*
 * Fills in every PosProvider operation with a body that does nothing; the Bluetooth status check
 * always reports false.
 */
package com.evlezo.yhj.pos.tspos;

import android.bluetooth.BluetoothDevice;

import com.evlezo.yhj.api.order.model.ReceiverInfo;
import com.evlezo.yhj.pos.PosProvider;
import com.evlezo.yhj.pos.tspos.device.MiniPosG1;

public class TSPosProvider extends PosProvider {
    /**
     * Static, so one value is shared by every TSPosProvider and is reachable without an instance.
     */
    public static MiniPosG1        mMiniPosG1;

    @Override
    public void init(ReceiverInfo data) {

    }

    @Override
    public void close() {

    }

    @Override
    public boolean verifyBuletoothConnectStatus() {
        return false;
    }

    @Override
    public void connectDevice(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void swipingCard() {

    }

    @Override
    public void postPay() {

    }
}
