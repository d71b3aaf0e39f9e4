/*
 * A lazily created singleton holds one RFCOMM socket and its state. setHandler must come before
 * connet. connet closes any old socket, marks the state as connecting and connects on a new
 * thread, then posts a message with what -1 and arg1 set to the final state to the handler on the
 * main thread. getState can be polled meanwhile, and the stream getters work only once connet has
 * created a socket and until close.
 */
package com.evlezo.yhj.pos.kpos.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evlezo.yhj.pos.kpos.listnener.CallPos;
import com.evlezo.yhj.pos.kpos.network.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 与Kpos设备的蓝牙串口通讯，连接状态以 what=-1、arg1=状态 通知handler
 */
public class BluetoothService {
    /**
     * The standard Serial Port Profile UUID, used to reach the device's serial service.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static BluetoothService instance;
    private CallPos handler;
    private BluetoothSocket socket;
    private int state = Constant.STATE_DISCONNECT;

    public static synchronized BluetoothService getInstance() {
        if (instance == null)
            instance = new BluetoothService();
        return instance;
    }

    public void setHandler(CallPos handler) {
        this.handler = handler;
    }

    public void connet(final BluetoothDevice device) {
        // Closing first means a second connet drops the previous link before the new one starts.
        close();
        state = Constant.STATE_CONNECTING;
        new Thread() {
            @Override
            public void run() {
                try {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    state = Constant.STATE_CONNECTED;
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure the state stays at the failure value until close or another
                    // connet.
                    state = Constant.STATE_CONNECT_FAILURE;
                }
                final Message msg = Message.obtain();
                msg.what = -1;
                msg.arg1 = state;
                // The connection result reaches the handler on the main thread, which shows it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        handler.callMessage(msg);
                    }
                });
            }
        }.start();
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
        // The state is reset even when no socket was open.
        state = Constant.STATE_DISCONNECT;
    }

    public int getState() {
        return state;
    }

    public InputStream getInputStream() {
        try {
            // Call only while a socket exists; an IOException from the socket gives null, so
            // callers check the result.
            return socket.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    public OutputStream getOutputStream() {
        try {
            return socket.getOutputStream();
        } catch (IOException e) {
            return null;
        }
    }
}
