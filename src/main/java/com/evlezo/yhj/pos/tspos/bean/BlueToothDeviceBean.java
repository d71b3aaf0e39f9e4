/*
 * Holds a Bluetooth device together with two public flags, selected and bonded.
 */
package com.evlezo.yhj.pos.tspos.bean;

import android.bluetooth.BluetoothDevice;

public class BlueToothDeviceBean {

    //连接选择蓝牙
    public BluetoothDevice device;
    public boolean isSelect;
    //连接历史蓝牙
    public boolean isBonded;
}
