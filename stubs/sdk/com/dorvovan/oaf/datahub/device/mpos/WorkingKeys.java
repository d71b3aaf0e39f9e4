// Stand-in for the card-reader SDK (a device, served by no registry): working keys loaded into the reader.
package com.dorvovan.oaf.datahub.device.mpos;

public class WorkingKeys {

    public static class WorkingKey {
        final int type;
        final int index;
        final byte[] key;
        final byte[] checkValue;

        public WorkingKey(int type, int index, byte[] key, byte[] checkValue) {
            this.type = type;
            this.index = index;
            this.key = key;
            this.checkValue = checkValue;
        }
    }
}
