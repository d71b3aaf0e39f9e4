/*
 * Adapts a Bluetooth card reader SDK, reached through the shared KposOpen instance, to the
 * PosProvider contract, and reports each outcome to the inherited listener. init must run first.
 * connectDevice then starts a chain driven by kposListener: a connected state requests device
 * info, device info triggers phone verification, a verified state triggers sign-in, and a
 * successful sign-in reports the connection. swipingCard asks the reader for a card read, and
 * MACCallBack keeps the reader's result map in successMap, which postPay later sends to the trade
 * server. Server replies arrive in the upload, pay and query callbacks, and a 501 pay reply leads
 * on to an order query.
 */
package com.evlezo.yhj.pos.kpos;

import android.bluetooth.BluetoothDevice;

import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.api.order.model.PacketInfo;
import com.evlezo.yhj.api.order.model.ReceiverInfo;
import com.evlezo.yhj.api.order.model.RefundResult;
import com.evlezo.yhj.image.LogUtil;
import com.evlezo.yhj.pos.PosProvider;
import com.evlezo.yhj.pos.kpos.listnener.KposListener;
import com.evlezo.yhj.pos.kpos.network.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class XGDPosProvider extends PosProvider {
    /**
     * Static, so every provider instance shares one SDK handle; it stays null until init runs, and
     * the device calls below dereference it.
     */
    static  KposOpen kposOpen;
    /**
     * Holds the key-value result of the last successful MAC callback. postPay reads its
     * implementSerialNumber, data and mac entries, so it is null until a card read has succeeded.
     */
    Map<String,String> successMap;
    @Override
    public void init(ReceiverInfo receiverInfo) {
        // The null check runs setup only once: the handler and SDK environment are set on the
        // first call, so SDK callbacks keep going to the kposListener of the instance that
        // initialized first.
        if (kposOpen == null) {
            kposOpen = KposOpen.getInstance();
            kposOpen.setHandler(kposListener);
            Constant.setSDKEnv(1);
        }
    }

    /**
     * 判断是否连接蓝牙
     */
    @Override
    public boolean verifyBuletoothConnectStatus() {
        // Reads the SDK's static state; 10000 is the same code that the state -1 branch of
        // stateCallBack treats as connected.
        return KposOpen.getState() == 10000;
    }

    @Override
    public void connectDevice(BluetoothDevice bluetoothDevice) {
        // Only starts the connection; the result comes back asynchronously through stateCallBack,
        // which drives the rest of the connect chain.
        kposOpen.initDevice(bluetoothDevice);
    }

    @Override
    public void swipingCard() {
        // String concatenation turns the amount into text. The serial number is the one stored by
        // deviceInfoCallBack, so the connect chain must have run first.
        kposOpen.checkCard("" + cardPayInfoBean.amount, cardPayInfoBean.serialNumber);
    }

    @Override
    public void uploadSignInfo(PacketInfo packetInfo, byte[] bytes) {
        // The packet info argument is not passed on; the upload uses the inherited cardPayInfoBean
        // and the signature bytes, and uploadResponseListener reports the result.
        TradeApi.getInstance().uploadSign(cardPayInfoBean, bytes, uploadResponseListener);

    }

    @Override
    public void postPay() {
        // All three reader values come from successMap, which a successful MACCallBack fills, so
        // this call must follow a card read; the reply goes to payResponseListener.
        TradeApi.getInstance().submitTrade(cardPayInfoBean.orderId, successMap.get("implementSerialNumber"), successMap.get("data"), cardPayInfoBean.amount,
                successMap.get("mac"), payResponseListener);
    }

    @Override
    public void close() {
        KposOpen.closeDevice();
    }

    public  KposListener kposListener = new KposListener() {
        @Override
        public void MACCallBack(int state, Map<String, String> initMap) {
            // State 0 is the only success case; any other state reports the same MAC error to the
            // listener.
            if (state == 0) {
                try {
                    // Stored before parsing, so the map is kept for postPay even if the JSON
                    // parsing below throws.
                    successMap = initMap;
                    PacketInfo packetInfo = new PacketInfo();
                    packetInfo.amount = initMap.get("amount");
                    packetInfo.serialNumber = initMap.get("implementSerialNumber");
                    String jstr = initMap.get("data");
                    // The data entry must be a JSON object with a cardNo string. A missing key or
                    // invalid JSON throws and lands in the catch, which reports the MAC error
                    // instead of success.
                    JSONObject jsonObject = new JSONObject(jstr);
                    packetInfo.cardNo = jsonObject.getString("cardNo");
                    // One instant is formatted three ways, to the second, to the minute and to the
                    // day, so the three fields always describe the same moment.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = new Date(System.currentTimeMillis());
                    packetInfo.tsTime = sdf.format(date);
                    packetInfo.accountTime = sdf2.format(date);
                    packetInfo.date = sdf3.format(date);
                    if (listener != null) {
                        listener.swipingCardtStatus(PAY_STATUS_CODE, true, "刷卡成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.swipingCardtStatus(PAY_STATUS_CODE, false, "生成MAC出错");
                    }
                }
            } else {
                try {
                    if (listener != null) {
                        listener.swipingCardtStatus(PAY_STATUS_CODE, false, "生成MAC出错");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.swipingCardtStatus(PAY_STATUS_CODE, false, "生成MAC出错");
                    }
                }
            }
        }

        /**
         * 设备信息回调
         */
        @Override
        public void deviceInfoCallBack(DeviceInfo initBean) {
            //验证用户设备信息
            LogUtil.log("设备信息");
            // The reader's serial number is saved on the shared payment bean, where verification,
            // sign-in and swipingCard read it.
            cardPayInfoBean.serialNumber = initBean.getSn();
            try {
                JSONObject postjsonInfo = new JSONObject();
                postjsonInfo.put("implementSerialNumber", cardPayInfoBean.serialNumber);
                postjsonInfo.put("mobile",  cardPayInfoBean.mobile);
                // The verification result returns through stateCallBack with state -2.
                kposOpen.verifyPhone(postjsonInfo.toString());
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.connectStatus(CONNECT_STATUS_CODE, false, "验证用户设备信息失败");
                }
            }
        }

        /**
         * 状态回调
         */
        @Override
        public void stateCallBack(int state, int errorCode) {
            // Dispatches on the state code. -2 carries the verification result, -1 the connection
            // result and 1 the sign-in result. States 2, 3 and 4 end a card read and are reported
            // through swipingCardtStatus. Any other state is reported as a connection failure.
            if (-2 == state) {
                if (errorCode == 0) {
                    try {
                        JSONObject postjsonInfo = new JSONObject();
                        postjsonInfo.put("implementSerialNumber", cardPayInfoBean.serialNumber);
                        // Sign-in runs only after verification returns error code 0, and its
                        // result comes back as state 1.
                        kposOpen.sign(postjsonInfo.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.connectStatus(CONNECT_STATUS_CODE, false, "签到失败");
                        }
                    }
                } else {
                    LogUtil.log("验证用户设备信息失败");
                    if (listener != null) {
                        listener.connectStatus(CONNECT_STATUS_CODE, false, "验证用户设备信息失败");
                    }
                }
            } else if (-1 == state) {
                // Error code 10000 continues the chain by requesting device info, which arrives in
                // deviceInfoCallBack. 10003 reports a failure, and any other code under state -1
                // is ignored.
                if (errorCode == 10000) {
                    kposOpen.requestDeviceInfo();
                    LogUtil.log("设备已连接");
                } else if (errorCode == 10003) {
                    LogUtil.log("设备连接失败");
                    if (listener != null) {
                        listener.connectStatus(CONNECT_STATUS_CODE, false, "设备连接失败");
                    }
                }
            } else if (1 == state) {
                // The device is reported as connected only when sign-in returns error code 0; each
                // other code maps to its own failure text.
                if (errorCode == 0) {
                    if (listener != null) {
                        listener.connectStatus(CONNECT_STATUS_CODE, true, "设备连接成功");
                    }
                } else if (1 == errorCode) {
                    LogUtil.log("签到失败，算法不支持");
                    if (listener != null) {
                        listener.connectStatus(CONNECT_STATUS_CODE, false, "签到失败，算法不支持");
                    }
                } else if (2 == errorCode) {
                    LogUtil.log("签到失败，密钥不存在");
                    if (listener != null) {
                        listener.connectStatus(CONNECT_STATUS_CODE, false, "签到失败，密钥不存在");
                    }
                } else if (-1 == errorCode) {
                    LogUtil.log("数据异常");
                    if (listener != null) {
                        listener.connectStatus(CONNECT_STATUS_CODE, false, "数据异常");
                    }
                } else if (-2 == errorCode) {
                    LogUtil.log("系统错误");
                    if (listener != null) {
                        listener.connectStatus(CONNECT_STATUS_CODE, false, "系统错误");
                    }
                } else {
                    LogUtil.log("签到失败，其它错误");
                    if (listener != null) {
                        listener.connectStatus(CONNECT_STATUS_CODE, false, "签到失败，其它错误");
                    }
                }

            } else if (2 == state) {
                // For state 2 only error code 0 is handled; other codes produce no callback.
                if (errorCode == 0) {
                    LogUtil.log("取消刷卡");
                    if (listener != null) {
                        listener.swipingCardtStatus(PAY_STATUS_CODE, false, "取消刷卡");
                    }
                }
            } else if (3 == state || 4 == state) {
                // For states 3 and 4, code 1 means cancel and -1 means failure; other codes
                // produce no callback.
                if (1 == errorCode) {
                    LogUtil.log("取消刷卡");
                    if (listener != null) {
                        listener.swipingCardtStatus(PAY_STATUS_CODE, false, "取消刷卡");
                    }
                }
                else if (-1 == errorCode) {
                    LogUtil.log("刷卡失败");
                    if (listener != null) {
                        listener.swipingCardtStatus(PAY_STATUS_CODE, false, "刷卡失败");
                    }
                }
            }else {
                if (listener != null) {
                    listener.connectStatus(CONNECT_STATUS_CODE, false, "设备连接失败");
                }
            }
        }
    };

    private ResponseCallback<ApiResponse> uploadResponseListener = new ResponseCallback<ApiResponse>() {

        @Override
        public void onResponse(ApiResponse o) {
            // The catch also covers a null reply or a listener that throws, and reports a generic
            // upload failure.
            try {
                if (o.success) {
                    if (listener != null) {
                        listener.uploadStatus(UPLOAD_STATUS_CODE, true, "上传成功");
                    }
                } else {
                    // A failed reply passes the server's own message through to the listener.
                    if (listener != null) {
                        listener.uploadStatus(UPLOAD_STATUS_CODE, false, o.message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.uploadStatus(UPLOAD_STATUS_CODE, false, "上传失败");
                }
            }

        }
    };


    private ResponseCallback<ApiResponse> payResponseListener = new ResponseCallback<ApiResponse>() {

        @Override
        public void onResponse(ApiResponse o) {
            if (o.success) {
                if (listener != null) {
                    listener.payStatus(PAY_STATUS_CODE, true, "支付成功");
                }
            } else {
                // 501: result not known yet, query the order state
                if (o.body != null && o.body.status != null && o.body.status.code == 501) {
                    // The order is looked up by orderId, and queryResponseListener reports the
                    // final result. If body, status or code fails any check above, the reply is
                    // treated as a plain failure.
                    TradeApi.getInstance().queryTrade(cardPayInfoBean.orderId, queryResponseListener);
                } else {
                    if (listener != null) {
                        listener.payStatus(PAY_STATUS_CODE, false, o.message);
                    }
                }
            }

        }
    };

    ResponseCallback<RefundResult> queryResponseListener = new ResponseCallback<RefundResult>() {

        @Override
        public void onResponse(RefundResult response) {
            // The dialog is dismissed before any branch, so it closes whatever the outcome.
            MessageUtil.dismissDialog();
            if (response.success) {
                // A SUCCESS remark is reported as paid, INIT as a result not yet returned, and any
                // other remark as a failed payment.
                if (response.remark.equals("SUCCESS")) {
                    if (listener != null) {
                        listener.payStatus(PAY_STATUS_CODE, true, "支付成功");
                    }
                } else if (response.remark.equals("INIT")) {
                    if (listener != null) {
                        listener.payStatus(PAY_STATUS_CODE, false, "数据未返回,请稍后查看");
                    }
                } else {
                    if (listener != null) {
                        listener.payStatus(PAY_STATUS_CODE, false, "支付失败");
                    }
                }
            } else {
                if (listener != null) {
                    listener.payStatus(PAY_STATUS_CODE, false, "response.message");
                }
            }
        }
    };

}
