// Stand-in for the card-reader SDK (a device, served by no registry): a MAC the reader computed.
package com.dorvovan.oaf.datahub.device.mpos;

public class ResultCalculationMAC {

    private final int state;
    private final byte[] mac;

    public ResultCalculationMAC(int state, byte[] mac) {
        this.state = state;
        this.mac = mac;
    }

    public int getState() {
        return state;
    }

    public byte[] getMac() {
        return mac;
    }
}
