/*
 * Callbacks that deliver results as an int with a string map, an int with TARGET_VALUE, or a
 * DeviceInfo.
 */
package com.evlezo.yhj.pos.kpos.listnener;

import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;

import java.util.Map;

public interface KposListener {
    //带参数传值的回调接口
    void MACCallBack(int msg, Map<String, String> map);
    void stateCallBack(int msg, int TARGET_VALUE);
    void deviceInfoCallBack(DeviceInfo deviceInfo);
}
