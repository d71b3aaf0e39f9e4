// Stand-in for the TS card-reader SDK (a device driver, served by no registry): a connected reader that answers each
// command through the handler given at init (what 1 login, 2 device info, 3/4/5 trade end, 20 params,
// also after parameters are written).
// A sale waits for a card; a test's own call (swipeCard) swipes one.
package com.evlezo.yhj.pos.tspos.sdk;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class MiniPosSDKAdapter {

    private static MiniPosSDKAdapter instance;
    private final Map<String, String> params = new HashMap<>();
    private Context context;
    private Handler handler;
    private String saleAmount;
    private boolean saleHeld;
    private int voucher;

    public static synchronized MiniPosSDKAdapter getInstance() {
        if (instance == null) {
            instance = new MiniPosSDKAdapter();
        }
        return instance;
    }

    /** Swipes a card on the reader while a sale waits: a test's own call. */
    public static void swipeCard(String cardNo) {
        getInstance().swipe(cardNo);
    }

    public void MiniPosSDKAdapterInit(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        params.put("SnNo", "TS00000001");
    }

    public void DeviceClose() {
        saleAmount = null;
        saleHeld = false;
    }

    private void answer(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, 0, 0, obj).sendToTarget();
        }
    }

    public void MiniPosSDKGetDeviceInfoCMD() {
        Map<String, String> info = new HashMap<>();
        info.put("TaskVersion", "G1T0105");
        info.put("CoreVersion", "G1K0105");
        info.put("SnNo", params.get("SnNo"));
        answer(2, info);
    }

    public String MiniPosSDKGetDeviceInfo(Object info, String key) {
        return ((Map<?, ?>) info).get(key).toString();
    }

    public void MiniPosSDKUploadParam(String password, String tags) {
        Map<String, String> values = new HashMap<>();
        for (String tag : tags.split("\u001c")) {
            values.put(tag, params.containsKey(tag) ? params.get(tag) : tag);
        }
        answer(20, values);
    }

    public String MiniPosSDKGetParam(Object values, String key) {
        return MiniPosSDKGetDeviceInfo(values, key);
    }

    public void MiniPosSDKDownParam(String password, String tags, String values) {
        String[] names = tags.split("\u001c");
        String[] data = values.split("\u001c");
        for (int i = 0; i < names.length && i < data.length; i++) {
            params.put(names[i].startsWith("MastKey") ? "MastKey" : names[i], data[i]);
        }
        // The reader reports its parameters once written (what 20).
        MiniPosSDKUploadParam(password, "MerchantNo\u001cTerminalNo\u001cSnNo");
    }

    public void MiniPosSDKPosLogin() {
        answer(1, null);
    }

    public void MiniPosSDKSaleTradeCMD(String amount, String pin, String type) {
        saleAmount = amount;
    }

    public void MiniPosSDKVoidSaleTradeCMD(String money, String serial, String pin) {
        answer(4, null);
    }

    public void MiniPosSDKQuery() {
        answer(5, null);
    }

    public void MiniPosSDKDownPro() {
    }

    private void swipe(String cardNo) {
        if (saleAmount == null) {
            return;
        }
        voucher++;
        String voucherNo = String.format("%06d", voucher);
        Packet8583 packet = new Packet8583(saleAmount, params.get("TerminalNo"), cardNo, "000001",
                voucherNo, "REF" + voucherNo);
        byte[] reply = ("0210" + saleAmount + voucherNo).getBytes();
        saleHeld = true;
        MiniPosDriverInterface.successCallBack.sendData(reply, reply.length);
        MiniPosDriverInterface.successCallBack.startSuccessActivity(context, packet);
    }

    /** The app's bytes reached the reader: a held sale ends with its result (what 3). */
    void received(boolean ok) {
        if (saleHeld) {
            saleHeld = false;
            saleAmount = null;
            if (handler != null) {
                handler.obtainMessage(3, ok ? 0 : 1, 0).sendToTarget();
            }
        }
    }
}
