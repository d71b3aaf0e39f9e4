// Stand-in for the TS card-reader SDK (a device driver, served by no registry): the Bluetooth driver. dopen links the
// reader and broadcasts com.yogia.aplpay.link with link "0"; Asyt carries the app's bytes to the reader.
package com.evlezo.yhj.pos.tspos.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.evlezo.yhj.pos.tspos.bluetooth.BluetoothService;

public class MiniPosDriverInterface {

    static SuccessCallBack successCallBack;

    public static void setSuccessCallBack(SuccessCallBack callBack) {
        successCallBack = callBack;
    }

    public static void dopen(BluetoothDevice device, Context context) {
        BluetoothService service = BluetoothService.getInstance(context);
        service.device = device;
        service.setConnected(device != null);
        Intent intent = new Intent("com.yogia.aplpay.link");
        intent.putExtra("link", device != null ? "0" : "1");
        context.sendBroadcast(intent);
    }

    public static class Asyt extends AsyncTask<byte[], Void, Boolean> {
        @Override
        protected Boolean doInBackground(byte[]... data) {
            return data.length > 0 && data[0] != null;
        }

        @Override
        protected void onPostExecute(Boolean received) {
            MiniPosSDKAdapter.getInstance().received(received);
        }
    }
}
