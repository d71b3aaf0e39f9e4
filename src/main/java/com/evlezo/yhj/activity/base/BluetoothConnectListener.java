/*
 * Receives the profile proxy requested by BaseActivity.isBlueToothLink and sets
 * BaseActivity.blueToothStatus to true when a connected device's name equals
 * BaseActivity.blueToothName. It never sets the flag to false; isBlueToothLink resets it before
 * each request.
 */
package com.evlezo.yhj.activity.base;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import com.evlezo.yhj.image.LogUtil;

import java.util.List;

final class BluetoothConnectListener implements BluetoothProfile.ServiceListener
{
    @Override
    public void onServiceDisconnected(int profile)
    {

    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy)
    {
        List<BluetoothDevice> mDevices = proxy.getConnectedDevices();

        if ((mDevices == null) || (mDevices.size() <= 0))
        {
            return;
        }

        for (BluetoothDevice device : mDevices)
        {
            if (device == null)
            {
                continue;
            }

            LogUtil.log("蓝牙名称：" + device.getName());

            // Devices with null names are skipped, and the comparison is exact and case-sensitive.
            if ((device.getName() != null) && (device.getName().equals(BaseActivity.blueToothName)))
            {
                BaseActivity.blueToothStatus = true;
                break;
            }
        }
    }
}
