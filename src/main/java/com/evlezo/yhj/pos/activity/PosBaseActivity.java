/*
 * Base screen for card-reader payments that drives a singleton Bluetooth mini POS device and turns
 * its callbacks into overridable hooks. Commands start in callMiniPosCMD and pass the shared
 * static MyDeviceCallBack, which packs each event into a Bundle and posts it through
 * BaseActivity.UIPostMe; dealHandleMessage then maps the message code to a hook. Server calls go
 * through callNetSendMessage, and replies tagged -99 are handled here to load terminal keys,
 * re-run a command or resume the trade. Version replies are compared with server versions and can
 * start a firmware download. The static posBaseActivity field lets the static kposListener reach
 * whichever instance was created or resumed last.
 */
package com.evlezo.yhj.pos.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.PayGatheringActivity;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.config.ServerConfig;
import com.evlezo.yhj.api.order.model.ReceiverInfo;
import com.evlezo.yhj.image.LogUtil;
import com.evlezo.yhj.pos.kpos.KposOpen;
import com.evlezo.yhj.pos.kpos.listnener.KposListener;
import com.evlezo.yhj.pos.tspos.bean.DownJsonTaskKernel;
import com.evlezo.yhj.pos.tspos.bluetooth.BluetoothService;
import com.evlezo.yhj.pos.tspos.device.DeviceCallBack;
import com.evlezo.yhj.pos.tspos.device.MiniPosG1;
import com.evlezo.yhj.pos.tspos.net.NetWsAsynTask;
import com.evlezo.yhj.pos.tspos.net.NetWsMposUpdateInfoTask;
import com.evlezo.yhj.pos.tspos.net.UpdateMposTaskKernelTask;
import com.evlezo.yhj.pos.tspos.net.WSCallBack;
import com.evlezo.yhj.pos.tspos.sdk.MiniPosSDKAdapter;
import com.evlezo.yhj.pos.tspos.util.DesThree;
import com.evlezo.yhj.pos.tspos.util.NetWork;

import java.util.Map;

import org.json.JSONObject;

public class PosBaseActivity extends BaseActivity {

    /**
     * Static and shared by every instance; it holds no activity reference and reaches the screen
     * only by posting message codes that dealHandleMessage switches on.
     */
    private static MyDeviceCallBack deviceCallBack = new MyDeviceCallBack();

    public ReceiverInfo tsCardPayInfoBean; // 缓存刷卡信息

    /**
     * Assigned only in callMiniPosCMD, so the internal network handler and the version callback
     * depend on a command having been started first.
     */
    MiniPosG1 mMiniPosG1;

    /**
     * Records the command type of the most recent callMiniPosCMD call.
     */
    public int mposCMDType;

    /**
     * Points at the last instance that ran onCreate or onResume and stays set until another
     * instance replaces it; kposListener dereferences it directly.
     */
    public static PosBaseActivity posBaseActivity;

    public String payType;

    /**
     * Message codes 100000 to 100009, one per device event, each matched by a case in
     * dealHandleMessage.
     */
    private static final int POS_CALLBACK_VERIFY_VERSION = 100000;

    private static final int POS_CALLBACK_VERIFY_MERCHANT = 100001;

    private static final int POS_CALLBACK_VERIFY_NOTHING = 100002;

    private static final int POS_CALLBACK_START_SWIPCARD = 100003;

    private static final int POS_CALLBACK_END_SWIPCARD = 100004;

    private static final int POS_CALLBACK_ERROR = 100005;

    private static final int POS_CALLBACK_START_LOGIN = 100006;

    private static final int POS_CALLBACK_END_LOGIN = 100007;

    private static final int POS_CALLBACK_GET_DEVICE_INFO = 100008;

    private static final int POS_CALLBACK_GET_MTSNO_INFO = 100009;

    /**
     * Set when the server's task or kernel version string differs from the device's; they choose
     * which parts mPosTaskKernelUpdate downloads.
     */
    boolean isUpdateKernel, isUpdateTask;

    /**
     * task and kernel are the device's version numbers, task1 and kernel1 the server's, each
     * parsed from the text after the first three characters.
     */
    long kernel1, task1, kernel, task;

    /**
     * Raw device version strings, kept for the exact string comparison against the server's
     * versions.
     */
    String taskVersion, coreVersion;

    public static KposOpen kposOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        posBaseActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registering on resume means that, after returning to an earlier screen, kposListener
        // targets the visible instance again.
        posBaseActivity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void callNetSendMessage(String methodName, Map<String, Object> paramters,
            int isMPOS) {
        // Without a connection no request is sent; only the progress dialog is dismissed, with no
        // message shown.
        if(verifyNetWorkService()){
            new NetWsAsynTask().sendMessage(getApplicationContext(),methodName, paramters,false,isMPOS,new WSCallBack() {

                @Override
                public void callback(Map<String, Object> paramters, int infoCallBack) {
                    // -99 marks a reply to an MPOS-internal request; all other codes go to the
                    // subclass hook.
                    if (infoCallBack == -99)
                        getNetMessageCallBackForMposInternal(paramters, infoCallBack);
                    else
                        getNetMessageCallBack(paramters, infoCallBack);
                }
            });
        }else
            MessageUtil.dismissDialog();
    }

    /**
     * Hook for subclasses; the base version ignores every reply.
     */
    public void getNetMessageCallBack(Map<String, Object> paramters, int infoCallBack) {
    }

    /**
     * Expects _SUCCESS_ as a boolean string and _RESULT_ as JSON whose resultMap field is itself a
     * JSON string holding code and msg.
     */
    final void getNetMessageCallBackForMposInternal(Map<String, Object> paramters,int infoCall) {
        boolean isSuccess = Boolean.parseBoolean(paramters.get("_SUCCESS_").toString());
        String result = paramters.get("_RESULT_").toString();
        if (isSuccess) {
            try {
                JSONObject dataObj = new JSONObject(result);
                // resultMap arrives as a string, so it is parsed a second time.
                JSONObject completeOrderObj = new JSONObject(dataObj.getString("resultMap"));
                int code = completeOrderObj.getInt("code");
                String msg = completeOrderObj.getString("msg");
                // the response may carry the terminal master key, so only code and message are logged
                LogUtil.log("返回数据："+code+" "+msg);
                // Code 3 loads merchant, terminal and decrypted key into the device; 4 re-runs
                // device command 7; 0 continues the trade with stage 2; any other code shows the
                // server's msg.
                switch (code) {
                    case 3:
                        String key = completeOrderObj.get("tmk").toString();
                        // The tmk value is 3DES-decrypted with the POS key from ServerConfig
                        // before it reaches the device.
                        key = DesThree.des3DecLen32(key, ServerConfig.getInstance().getTsPosKey());
                        String merchantNo = completeOrderObj.get("mid").toString();
                        String TerminalNo = completeOrderObj.get("tid").toString();
                        mMiniPosG1.MiniPosG1SetParam(merchantNo, TerminalNo, key);
                        break;
                    case 4:
                        callMiniPosCMD(7, null);
                        break;
                    case 0:
                        mMiniPosG1.MiniPosG1TradeAfterVerify(2);
                        break;
                    default:
                        MessageUtil.dismissDialog();
                        MessageUtil.showToast(this, msg);
                }
            } catch (Exception e) {
                // Any JSON or decryption error ends the flow silently, with only the dialog
                // dismissed.
                MessageUtil.dismissDialog();
            }
        } else {
            // Reached when _SUCCESS_ is not "true"; a generic server-down toast is shown.
            MessageUtil.showToast(this, getString(R.string.generic_server_down));
            MessageUtil.dismissDialog();
        }
    }

    /**
     * Fetches and re-initialises the singleton device on every call, then starts the trade only if
     * both checks pass.
     */
    public void callMiniPosCMD(int tadeType,Map<String, Object> paramters) {
        mposCMDType = tadeType;
        mMiniPosG1 = MiniPosG1.getInstance();
        mMiniPosG1.MiniPosG1Init(getApplicationContext(), true);
        // && short-circuits: with no network, the Bluetooth check is skipped, so the activity is
        // neither toasted nor finished, only the dialog closes.
        if(verifyNetWorkService() && verifyBuletoothService()){
            mMiniPosG1.MiniPosG1Trade(tadeType, paramters, deviceCallBack);
        }
        else{
            MessageUtil.dismissDialog();
        }
    }

    /**
     * Runs on whichever thread the device SDK calls back on; only command types 0, 1 and 2 post a
     * result, and any other type in onTradeCallBack posts nothing.
     */
    private static class MyDeviceCallBack implements DeviceCallBack {

        @Override
        public void onTradeCallBack(boolean isSuccess, Map<String, Object> paramters, int infoCallBack, int mposCMDType) {
            Bundle bundle = new Bundle();
            switch (mposCMDType) {
                case 0:
                    LogUtil.log("交易完成："+paramters.toString());
                    bundle.putBoolean("isSuccess", isSuccess);
                    BaseActivity.UIPostMe(POS_CALLBACK_VERIFY_NOTHING, "", bundle);
                    break;
                case 1:
                    LogUtil.log("验证MPOS版本："+paramters.toString());
                    // Type 1 requires TaskVersion and CoreVersion in the map; they are later
                    // checked in verifyMposVersion.
                    String taskVersion = paramters.get("TaskVersion").toString();
                    String coreVersion = paramters.get("CoreVersion").toString();
                    bundle.putBoolean("isSuccess", isSuccess);
                    bundle.putString("taskVersion", taskVersion);
                    bundle.putString("coreVersion", coreVersion);
                    BaseActivity.UIPostMe(POS_CALLBACK_VERIFY_VERSION, "", bundle);
                    break;
                case 2:
                    LogUtil.log("验证商户信息："+paramters.toString());
                    // Type 2 requires MerchantNo, TerminalNo and SnNo, which are handed to
                    // verifyMposMerchant.
                    bundle.putString("MerchantNo", paramters.get("MerchantNo").toString());
                    bundle.putString("TerminalNo", paramters.get("TerminalNo").toString());
                    bundle.putString("SnNo", paramters.get("SnNo").toString());
                    BaseActivity.UIPostMe(POS_CALLBACK_VERIFY_MERCHANT, "", bundle);
                    break;
            }

        }

        @Override
        public void onStartSwipCard(Map<String, Object> param, int type) {
            LogUtil.log("开始刷卡："+param.toString());
            BaseActivity.UIPostMe(POS_CALLBACK_START_SWIPCARD);
        }

        @Override
        public void onCompleteSwipCard() {
            LogUtil.log("结束刷卡");
            BaseActivity.UIPostMe(POS_CALLBACK_END_SWIPCARD);
        }

        @Override
        public void onShowErrorMessage(String description) {
            LogUtil.log("刷卡异常："+description);
            // The description travels as the message object; dealHandleMessage reads it back with
            // msg.obj.toString().
            BaseActivity.UIPostMe(POS_CALLBACK_ERROR, description);
        }

        @Override
        public void onStartLogin() {
            LogUtil.log("开始签到");
            BaseActivity.UIPostMe(POS_CALLBACK_START_LOGIN);
        }

        @Override
        public void onCompleteLogin() {
            LogUtil.log("结束签到");
            BaseActivity.UIPostMe(POS_CALLBACK_END_LOGIN);
        }

        @Override
        public void onStartGetDeviceInfo() {
            LogUtil.log("获取设备信息");
            BaseActivity.UIPostMe(POS_CALLBACK_GET_DEVICE_INFO);
        }

        @Override
        public void onStartGetMTSNoInfo() {
            LogUtil.log("获取商户号等信息");
            BaseActivity.UIPostMe(POS_CALLBACK_GET_MTSNO_INFO);
        }

    }

    @Override
    public void dealHandleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case POS_CALLBACK_VERIFY_VERSION:
                // Always passes sendFlag true, so the update-info request is sent with 1.
                verifyMposVersion(bundle.getBoolean("isSuccess"), bundle.getString("taskVersion"),
                        bundle.getString("coreVersion"), true);
                break;
            case POS_CALLBACK_VERIFY_MERCHANT:
                verifyMposMerchant(bundle.getString("SnNo"), bundle.getString("MerchantNo"),
                        bundle.getString("TerminalNo"));
                break;
            case POS_CALLBACK_VERIFY_NOTHING:
                getDeviceMessageCallBack(bundle.getBoolean("isSuccess"));
                break;
            case POS_CALLBACK_START_SWIPCARD:
                onStartSwipCard();
                break;
            case POS_CALLBACK_END_SWIPCARD:
                onCompleteSwipCard();
                break;
            case POS_CALLBACK_ERROR:
                onShowErrorMessage(msg.obj.toString());
                break;
            case POS_CALLBACK_START_LOGIN:
                onStartLogin();
                break;
            case POS_CALLBACK_END_LOGIN:
                onCompleteLogin();
                break;
            case POS_CALLBACK_GET_DEVICE_INFO:
                onStartGetDeviceInfo();
                break;
            case POS_CALLBACK_GET_MTSNO_INFO:
                onStartGetMTSNoInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Hook for the outcome of command type 0; the base version does nothing.
     */
    protected void getDeviceMessageCallBack(boolean isSuccess){

    }

    /**
     * Ends the payment flow on any device error: toast, close the device, return to
     * PayGatheringActivity and finish this screen.
     */
    public void onShowErrorMessage(String description){
        MessageUtil.dismissDialog();
        MessageUtil.showToast(PosBaseActivity.this, description);
        // The close is wrapped so a failing close still lets the navigation and finish run.
        try {
			MiniPosSDKAdapter.getInstance().DeviceClose();
		} catch (Exception e) {
			e.printStackTrace();
		}
        ExitToActivityBefore(PayGatheringActivity.class);
        finish();
    }

    /**
     * This and the following empty hooks are filled in by subclasses that need the event; the base
     * versions do nothing.
     */
    public void onStartGetDeviceInfo(){

    }

    public void onStartGetMTSNoInfo(){

    }

    public void onStartLogin(){

    }

    public void onCompleteLogin(){

    }

    public void onStartSwipCard(){

    }

    public void onCompleteSwipCard(){

    }

    public void verifyMposMerchant(String snNo, String merchantNo,
            String terminalNo){

    }


    /**
     * Does nothing unless the device reported success, and then asks the server for its current
     * task and kernel versions.
     */
    protected void verifyMposVersion(boolean isSuccess, String taskVersion, String coreVersion, final boolean sendFlag) {
        if (isSuccess) {
            this.taskVersion = taskVersion;
            this.coreVersion = coreVersion;
            try {
                // The version number is the text after the first three characters, e.g. "V1_0042"
                // gives 42; a short or non-numeric string throws into the empty outer catch, and
                // no request is sent.
                task = Long.parseLong(taskVersion.substring(3));
                kernel = Long.parseLong(coreVersion.substring(3));
                new NetWsMposUpdateInfoTask().sendMessage(sendFlag ? 1 : 0, new WSCallBack() {

                    @Override
                    public void callback(Map<String, Object> paramters, int infoCallBack) {
                        // Starts true and turns false only when the device's task or kernel number
                        // is below the server's; e.g. device 105/210 against server 106/210 fails
                        // 105 >= 106, so the update prompt appears. A bad server reply leaves it
                        // true.
                        boolean canUpdate = true;
                        try {
                            DownJsonTaskKernel bean = (DownJsonTaskKernel) paramters.get("TASK");
                            task1 = Long.parseLong(bean.getTask().substring(3));
                            kernel1 = Long.parseLong(bean.getKernel().substring(3));
                            // String inequality, so a part can be flagged for download even when
                            // only the text, not the number, differs.
                            isUpdateTask = !bean.getTask().equals(PosBaseActivity.this.taskVersion);
                            isUpdateKernel = !bean.getKernel().equals(PosBaseActivity.this.coreVersion);
                            if (!(task >= task1 && kernel >= kernel1)) {
                                canUpdate = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (canUpdate) {
                            // The trade resumes with stage 1 only when the server reply code is 1.
                            if (infoCallBack == 1)
                                mMiniPosG1.MiniPosG1TradeAfterVerify(1);
                        } else {
                            mPosTaskKernelUpdate();
                        }
                    }
                });
            } catch (Exception e) {
            }

        }
    }

    /**
     * Shows a confirm-only dialog; on confirm, the task and kernel files are fetched separately,
     * and each one whose flag is set is downloaded, so both may run.
     */
    final void mPosTaskKernelUpdate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("发现固件新版本,请更新").setPositiveButton(getString(R.string.confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int arg1) {
                        if (isUpdateTask) {
                            new UpdateMposTaskKernelTask(ServerConfig.getInstance()
                                    .getTsPosWebServerUpdate()).sendMessage(
                                    getApplicationContext(), "/app/task", "task", true,
                                    new WSCallBack() {

                                        @Override
                                        public void callback(Map<String, Object> paramters,
                                                int infoCallBack) {
                                            // Here _SUCCESS_ is read as an integer and 0 means the
                                            // download succeeded, unlike the boolean form in the
                                            // internal network handler.
                                            if (Integer.parseInt(
                                                    paramters.get("_SUCCESS_").toString()) == 0) {
                                                // The device is put into download mode, then after a
                                                // one-second pause the task file is sent over
                                                // Bluetooth on a new thread.
                                                MiniPosSDKAdapter.getInstance().MiniPosSDKDownPro();
                                                try {
                                                    Thread.sleep(1000);
                                                    String[] coreVersions = new String[] { "task" };
                                                    new BluetoothService.sendfileThread(coreVersions,
                                                            getApplicationContext()).start();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                        }
                        if (isUpdateKernel) {
                            new UpdateMposTaskKernelTask(ServerConfig.getInstance()
                                    .getTsPosWebServerUpdate()).sendMessage(
                                    getApplicationContext(), "/app/kernel", "kernel", true,
                                    new WSCallBack() {

                                        @Override
                                        public void callback(Map<String, Object> paramters,
                                                int infoCallBack) {
                                            if (Integer.parseInt(
                                                    paramters.get("_SUCCESS_").toString()) == 0) {
                                                // Same sequence as for the task file, sending the
                                                // kernel part instead.
                                                MiniPosSDKAdapter.getInstance().MiniPosSDKDownPro();
                                                try {
                                                    Thread.sleep(1000);
                                                    String[] coreVersions = new String[] { "kernel" };

                                                    new BluetoothService.sendfileThread(coreVersions,
                                                            getApplicationContext()).start();
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                });
        builder.create().show();
    }

    private boolean verifyNetWorkService() {
        return NetWork.isNetworkConnected(getApplicationContext());
    }

    /**
     * On failure it shows a toast and finishes the activity itself, so callers only need to
     * dismiss their dialog.
     */
    public boolean verifyBuletoothService() {
        boolean isSuccess = BluetoothService.getInstance(getApplicationContext()).isConnected();
        if (!isSuccess) {
            MessageUtil.showToast(this, getString(R.string.pos_bluetooth_connect_fail));
            finish();
        }
        return isSuccess;
    }


    /**
     * Static listener that forwards each event to posBaseActivity, so an instance must have been
     * created before any event arrives.
     */
    public static KposListener kposListener = new KposListener() {
        @Override
        public void deviceInfoCallBack(DeviceInfo deviceInfo) {
            posBaseActivity.deviceInfoCallBack(deviceInfo);
        }

        @Override
        public void stateCallBack(int code, int state) {
            posBaseActivity.stateCallBack(code, state);
        }

        @Override
        public void MACCallBack(int code, Map<String, String> map) {
            posBaseActivity.MACCallBack(code, map);
        }
    };

    /**
     * Hooks reached through kposListener; the base versions ignore the events.
     */
    public void deviceInfoCallBack(DeviceInfo info) {

    };

    public void stateCallBack(int code, int state){

    };

    public void MACCallBack(int code, Map<String, String> map){

    };
}
