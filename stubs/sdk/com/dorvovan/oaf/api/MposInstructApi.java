// Stand-in for the card-reader SDK (a device, served by no registry): the I/O registration of the reader link.
package com.dorvovan.oaf.api;

import java.io.InputStream;
import java.io.OutputStream;

public class MposInstructApi {

    private static final MposInstructApi adapter = new MposInstructApi();
    private InputStream input;
    private OutputStream output;

    public static MposInstructApi getDefaultAdapter() {
        return adapter;
    }

    public void mposRegistIO(int channel, InputStream input, OutputStream output) {
        this.input = input;
        this.output = output;
    }
}
