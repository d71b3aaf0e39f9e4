/*
 * Entry point of the reader SDK. It owns the KposApi singleton and wires the Bluetooth link and
 * HTTP calls to it. KposApi, BluetoothService and both HTTP listener methods report through one
 * CallPos handler, which forwards each step to the app's KposListener. Based on the outcome, the
 * handler starts the next device step: card check leads to PIN entry or the chip flow, and those
 * lead to the MAC step or a reset. A successful work-key response loads the returned keys into the
 * reader.
 */
package com.evlezo.yhj.pos.kpos;

import android.bluetooth.BluetoothDevice;
import android.os.Message;
import android.text.TextUtils;

import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;
import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.evlezo.yhj.pos.kpos.listnener.CallPos;
import com.evlezo.yhj.pos.kpos.listnener.HttpListener;
import com.evlezo.yhj.pos.kpos.listnener.KposListener;
import com.evlezo.yhj.pos.kpos.network.Constant;
import com.evlezo.yhj.pos.kpos.network.NetRequestClient;
import com.evlezo.yhj.pos.kpos.util.BluetoothService;
import com.evlezo.yhj.pos.kpos.util.RequestBack;
import com.evlezo.yhj.pos.kpos.util.jsonUtil;

import java.util.HashMap;

/**
 *  Kpos入口
 */
public class KposOpen {

    /**
     * Created lazily by getInstance; the constructor also binds KposApi's handler, so that happens
     * once.
     */
    private static KposOpen instance = null;
    private KposApi kposApi;
    private BluetoothService btService;
    /**
     * Set through setHandler. The handler calls it without a null check, so it must be set before
     * connecting or sending any request.
     */
    KposListener kposListener;

    private KposOpen() {
        kposApi = KposApi.getInstance();
        // Routes every KposApi device reply into the handler field below.
        kposApi.setHandler(handler);
    }

    public static KposOpen getInstance() {
        if (instance == null)
            instance = new KposOpen();
        return instance;
    }

    public void setHandler(KposListener kposListener) {
        this.kposListener = kposListener;
    }


    /**
     * Static and stored in Constant, so it applies to every client created after the call.
     */
    public static void setSDKEnv(int sdkEnv) {
        Constant.setSDKEnv(sdkEnv);
    }

    /**
     * 获取蓝牙通讯service并连接设备
     */
    public void initDevice(BluetoothDevice device) {
        // BluetoothService reports connection states to the same handler as messages with what -1.
        btService = BluetoothService.getInstance();
        btService.setHandler(handler);
        btService.connet(device);
    }

    /**
     * 关闭设备通讯
     */
    public static void closeDevice() {
        BluetoothService.getInstance().close();
    }

    /**
     * @return 蓝牙通讯状态
     */
    public static int getState() {
        return BluetoothService.getInstance().getState();
    }

    /**
     * POS通道交易之前查询POS设备信息
     */
    public void requestDeviceInfo() {
        kposApi.requestDeviceInfo();
    }

    /**
     * 签到
     */
    public void sign(String beforeAuthCode) {
        // Each call builds a new client. Its reply reaches httpListener, and a successful key
        // response loads the working keys into the reader.
        NetRequestClient client = new NetRequestClient(httpListener);
        client.getWorkkey(beforeAuthCode);
    }

    /**
     * 验证手机号
     */
    public void verifyPhone(String phone) {
        NetRequestClient client = new NetRequestClient(httpListener);
        client.verifyPhoneAvailable(phone);
    }

    /**
     * POS通道交易之前检测银行卡
     */
    public void checkCard(String amount, String snNo) {
        // Starts the card-reading chain; each later step is started by the handler from the
        // previous step's result.
        kposApi.requestCheckCard(amount, snNo);
    }

    /**
     * POS通道交易之前输入银行卡密码
     */
    public void inputPin() {
        kposApi.requestAppointInputPIN();
    }

    /**
     * POS通道交易
     */
    public void pbocStartOption() {
        kposApi.requestPbocStartOption();
    }

    //计算mac
    public void calculationMAC() {
        kposApi.requestCalculationMAC();
    }

    public void resetKpos() {
        kposApi.reset();
    }


    /**
     * @param content 交易信息显示 默认2秒
     */
    public void posShow(String content) {
        kposApi.posShow(content, 2);
    }

    /**
     * @param time     显示时间
     * @param contents 显示内容
     */
    public void posShow(final int time, final String[] contents, final int[] size, final int[] align) {
        kposApi.posShow(time, contents, size, align);
    }

    /**
     * Turns HTTP replies into handler messages. Code 1002 maps to what -2 and code 1001 maps to
     * what 1, the same code the working-key update reports.
     */
    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onSuccess(String result, int what) {
            RequestBack back = jsonUtil.parseJson(result);
            Message msg = Message.obtain();
            if (what == 1002) {
                msg.what = -2;
                // On success, code 1002 reports 0 only when hasError is exactly "false"; any other
                // value, including null, reports 1.
                if ("false".equals(back.getHasError())) {
                    msg.arg1 = 0;
                } else {
                    msg.arg1 = 1;
                }
                handler.callMessage(msg);
            } else if (what == 1001) {
                msg.what = 1;
                // A success reply that carries an exception reports -1 and loads no keys. Only a
                // reply without an exception goes on to signAction.
                if (!TextUtils.isEmpty(back.getException())) {
                    msg.arg1 = -1;
                    handler.callMessage(msg);
                } else {
                    signAction(back);
                }
            }
        }

        @Override
        public void onError(String result, int what) {
            // Errors for code 1002 report 1 when there is an exception text and 2 otherwise.
            // Errors for code 1001 report -2 only when hasError is "true" with no exception, and
            // -1 in every other case. For any other code the Message keeps what 0 and obj null.
            RequestBack back = jsonUtil.parseJson(result);
            Message msg = Message.obtain();
            if (what == 1002) {
                msg.what = -2;
                if (!TextUtils.isEmpty(back.getException())) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 2;
                }
            } else if (what == 1001) {
                msg.what = 1;
                if (!TextUtils.isEmpty(back.getException())) {
                    msg.arg1 = -1;
                } else {
                    if ("true".equals(back.getHasError())) {
                        msg.arg1 = -2;
                    } else {
                        msg.arg1 = -1;
                    }
                }
            }
            // Any code other than 1001 or 1002 sends what 0 with a null obj, which reaches
            // deviceInfoCallBack with a null DeviceInfo.
            handler.callMessage(msg);
        }
    };

    CallPos handler = new CallPos() {

        @Override
        public void callMessage(Message msg) {
            int state = msg.what;
            // Each message is printed before dispatch. The cases below report to the listener and,
            // for states 2 to 4, also start the next device step.
            System.out.println("----state---->" + state + "------>" + msg.arg1);
            switch (state) {
                case -2:
                    kposListener.stateCallBack(state, msg.arg1);
                    break;
                case -1:
                    // The stream registration runs before the listener is told, so a listener
                    // reacting to state 10000 finds the reader ready.
                    linkDeviceAction(msg.arg1);
                    kposListener.stateCallBack(state, msg.arg1);
                    break;
                case 0:
                    DeviceInfo resultDeviceInfo = (DeviceInfo) msg.obj;
                    kposListener.deviceInfoCallBack(resultDeviceInfo);
                    break;
                case 1:
                    kposListener.stateCallBack(state, msg.arg1);
                    break;
                case 2:
                    int cardState = msg.arg1;
                    kposListener.stateCallBack(state, cardState);
                    checkCardAction(cardState);
                    break;
                case 3:
                // PIN results and chip-flow results use the same codes, so both go through
                // inputPINAction.
                case 4:
                    int inputPINState = msg.arg1;
                    kposListener.stateCallBack(state, inputPINState);
                    inputPINAction(inputPINState);
                    break;
                case 5:
                    int calculMACState = msg.arg1;
                    // obj is a HashMap only when the MAC state is 0; otherwise it is null.
                    HashMap<String, String> resultMap = (HashMap<String, String>) msg.obj;
                    kposListener.MACCallBack(calculMACState, resultMap);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Card type 2 runs the chip flow, type 1 asks for a PIN and 0 resets the reader. Any other
     * value does nothing.
     */
    final void checkCardAction(int cardState) {
        switch (cardState) {
            case 2:
                pbocStartOption();
                break;
            case 1:
                inputPin();
                break;
            case 0:
                resetKpos();
                break;
            default:
                break;
        }

    }

    /**
     * 0 moves on to the MAC step, and 1 or -1 reset the reader. Other values take no action.
     */
    final void inputPINAction(int inputPINState) {
        switch (inputPINState) {
            case 0:
                calculationMAC();
                break;
            case 1:
                resetKpos();
                break;
            case -1:
                resetKpos();
                break;
            default:
                break;
        }
    }

    //连接的设备不同 处理方法 的不同
    final void linkDeviceAction(int position) {
        // btService is set only by initDevice, so this state must arrive through that connection.
        if (10000 == position) {
            kposApi.registerIO(btService.getInputStream(), btService.getOutputStream());
        }
    }

    //设置工作密钥
    final void signAction(RequestBack back){
        // The four hex strings from the response become raw bytes: two keys, each paired with its
        // check value.
        byte[] zpk_byte = ByteUtils.hexString2ByteArray(back.getZpk());
        byte[] zpkcheck_byte = ByteUtils.hexString2ByteArray(back.getZpkCheckValue());
        byte[] zak_byte = ByteUtils.hexString2ByteArray(back.getZak());
        byte[] zakcheck_byte = ByteUtils.hexString2ByteArray(back.getZakCheckValue());

        // Two working keys are loaded, with types 1 and 2. The device's reply comes back to the
        // listener as state 1.
        WorkingKeys.WorkingKey[] key = new WorkingKeys.WorkingKey[]{
                new WorkingKeys.WorkingKey(1, 0, zpk_byte, zpkcheck_byte),
                new WorkingKeys.WorkingKey(2, 0, zak_byte, zakcheck_byte)
        };
        kposApi.requestUpdateWorkingKey(key);
    }

}
