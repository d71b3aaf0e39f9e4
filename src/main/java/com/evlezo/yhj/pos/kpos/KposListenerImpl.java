/*
 * A listener whose three callbacks for device info, step state and MAC results all have empty
 * bodies, so every event it receives is ignored.
 */
package com.evlezo.yhj.pos.kpos;

import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.evlezo.yhj.pos.kpos.listnener.KposListener;

import java.util.Map;

public class KposListenerImpl implements KposListener {
    @Override
    public void deviceInfoCallBack(DeviceInfo deviceInfo) {

    }

    @Override
    public void stateCallBack(int state, int msg) {

    }

    @Override
    public void MACCallBack(int state, Map<String, String> resultMap) {

    }
}
