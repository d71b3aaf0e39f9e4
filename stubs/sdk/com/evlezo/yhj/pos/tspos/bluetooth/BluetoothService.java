// Stand-in for the TS card-reader SDK (a device driver, served by no registry): the reader's Bluetooth link.
package com.evlezo.yhj.pos.tspos.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

public class BluetoothService {

    private static BluetoothService instance;
    public BluetoothDevice device;
    private boolean connected;

    public static synchronized BluetoothService getInstance(Context context) {
        if (instance == null) {
            instance = new BluetoothService();
        }
        return instance;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /** Sends a downloaded firmware part (task or kernel) to the reader. */
    public static class sendfileThread extends Thread {
        private final String[] parts;

        public sendfileThread(String[] parts, Context context) {
            this.parts = parts;
        }

        @Override
        public void run() {
            android.util.Log.d("BluetoothService", "firmware sent: " + java.util.Arrays.toString(parts));
        }
    }
}
