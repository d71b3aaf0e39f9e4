// Stand-in for the card-reader SDK (a device, served by no registry): a PIN block typed on the reader.
package com.dorvovan.oaf.datahub.device.pin;

public class ResultInputPIN {

    private final int result;
    private final byte[] data;

    public ResultInputPIN(int result, byte[] data) {
        this.result = result;
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public byte[] getData() {
        return data;
    }
}
