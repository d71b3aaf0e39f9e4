// Stand-in for the TS card-reader SDK (a device driver, served by no registry): the app's side of a trade: it gets the
// card data and holds the reader's reply bytes until the slip is signed.
package com.evlezo.yhj.pos.tspos.sdk;

import android.content.Context;

public interface SuccessCallBack {
    void startSuccessActivity(Context context, Packet8583 packet);

    int sendData(byte[] send, int len);
}
