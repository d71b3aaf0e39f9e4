// Stand-in for the card-reader SDK (a device, served by no registry): key requests.
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;

public interface RequestKeyInterface {
    void requestUpdateWorkingKey(int masterKeyIndex, int mode, WorkingKeys.WorkingKey[] keys);
}
