/*
 * Drives a card reader over a vendor device SDK. It asks the reader to detect a card, take a PIN,
 * run the chip-card flow and compute a MAC, and turns each device reply into a Message for one
 * CallPos handler. Message.what marks the step: 0 is device info, 1 is the working-key update, 2
 * is card check, 3 is PIN entry, 4 is the chip flow and 5 is the MAC. arg1 or obj carries the
 * outcome. The fields carry state from one step to the next. The amount and serial number are
 * stored at card check, and card number, track 2 and PIN blocks are filled by the card and PIN
 * callbacks. macStr and baowen are built from them before requestCalculationMAC reads them, so the
 * steps must run in that order.
 */
package com.evlezo.yhj.pos.kpos;

import android.os.Message;

import com.dorvovan.oaf.api.MposInstructApi;
import com.dorvovan.oaf.apiv2.APIProxy;
import com.dorvovan.oaf.apiv2.CallBackCardInterface;
import com.dorvovan.oaf.apiv2.CallBackDeviceInterface;
import com.dorvovan.oaf.apiv2.CallBackKeyInterface;
import com.dorvovan.oaf.apiv2.CallBackPeripheralInterface;
import com.dorvovan.oaf.apiv2.RequestCardInterface;
import com.dorvovan.oaf.apiv2.RequestDeviceInterface;
import com.dorvovan.oaf.apiv2.RequestKeyInterface;
import com.dorvovan.oaf.apiv2.RequestPeripheralInterface;
import com.dorvovan.oaf.apiv2impl.entity.UpdateProgress;
import com.dorvovan.oaf.datahub.device.display.MultiLineAttributes;
import com.dorvovan.oaf.datahub.device.mpos.DateTime;
import com.dorvovan.oaf.datahub.device.mpos.DeviceInfo;
import com.dorvovan.oaf.datahub.device.mpos.ResultCalculationMAC;
import com.dorvovan.oaf.datahub.device.mpos.WorkingKeys;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.PowerOnICCardBean;
import com.dorvovan.oaf.datahub.device.paymentmedium.StartPbocOptionAttribute;
import com.dorvovan.oaf.datahub.device.pin.ResultInputAmount;
import com.dorvovan.oaf.datahub.device.pin.ResultInputPIN;
import com.dorvovan.oaf.datahub.io.message.Result1LLVar;
import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.evlezo.yhj.pos.kpos.listnener.CallPos;
import com.evlezo.yhj.pos.kpos.util.MathUtil;
import com.evlezo.yhj.pos.kpos.util.PosUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kpos接口
 */
class KposApi implements
        CallBackCardInterface,
        CallBackDeviceInterface,
        CallBackKeyInterface,
        CallBackPeripheralInterface {

    /**
     * Created lazily by getInstance; every later call returns this same object.
     */
    private static KposApi instance = null;
    private CallPos handler;
    private String amount;
    private String snNo;
    private String cardNumber;
    private String track2;
    /**
     * Starts empty and is overwritten by the PIN callback or the chip-flow callback. The same
     * holds for defaultPin.
     */
    private String pinWithCardNO = "";
    private String defaultPin = "";
    /**
     * Text whose ASCII bytes go to the reader for MAC calculation. It is set only in
     * onReceiveAppointInputPIN or onReceivePbocStartOption.
     */
    private String macStr;
    /**
     * JSON text of the card data, returned under the key "data" in the MAC result map.
     */
    private String baowen;
    /**
     * Each request interface is bound to this object at construction, so the device's replies
     * arrive in the onReceive methods of this class.
     */
    private RequestPeripheralInterface periInterface = APIProxy.getPeripheral(this);
    private RequestDeviceInterface deviceInterface = APIProxy.getDevice(this);
    private RequestCardInterface cardInterface = APIProxy.getCard(this);
    private RequestKeyInterface keyInterface = APIProxy.getKey(this);

    private KposApi() {

    }

    /**
     * The first call creates the instance and later calls return it unchanged.
     */
    public static KposApi getInstance() {
        if (instance == null)
            instance = new KposApi();
        return instance;
    }

    /**
     * KposOpen sets this once in its constructor. Every onReceive method below calls it without a
     * null check, so it must be set before any request is sent.
     */
    public void setHandler(CallPos handler) {
        this.handler = handler;
    }

    /**
     * Registers the Bluetooth streams with the instruction adapter at slot 0. KposOpen calls this
     * when the connection reports state 10000, and device requests depend on it.
     */
    public void registerIO(InputStream inputStream, OutputStream outputStream) {
        MposInstructApi instance = MposInstructApi.getDefaultAdapter();
        instance.mposRegistIO(0, inputStream, outputStream);
    }

    protected void requestDeviceInfo() {
        // Each request waits on PosUtil.sleep before it is sent, spacing the commands to the
        // reader.
        PosUtil.sleep(400);
        deviceInterface.requestDeviceInfo();
    }

    @Override
    public void onReceiveDeviceInfo(DeviceInfo deviceInfo) {
        // Message.obtain may reuse a pooled Message. Only what and obj are set here, and the
        // handler reads obj as a DeviceInfo.
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = deviceInfo;
        handler.callMessage(msg);
    }

    protected void requestUpdateWorkingKey(WorkingKeys.WorkingKey[] workingKey) {
        PosUtil.sleep(400);
        // The result comes back in onReceiveUpdateWorkingKey as what 1.
        keyInterface.requestUpdateWorkingKey(0, 2, workingKey);
    }

    @Override
    public void onReceiveUpdateWorkingKey(int i) {
        // arg1 passes the device's result code through unchanged.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = i;
        handler.callMessage(msg);
    }

    /**
     * amount and snNo are kept for later steps: the chip-flow amount, both JSON bodies, the MAC
     * string and the final result map. They must be set here before any of those steps run.
     */
    protected void requestCheckCard(String amount, String snNo) {
        this.amount = amount;
        this.snNo = snNo;
        PosUtil.sleep(400);
        // Four lines are shown for 30 seconds with per-line size and alignment arrays. The amount
        // is shown with the suffix "元".
        posShow(30, new String[]{"消费", "交易金额", amount + "元", "请插入IC卡或刷卡"}, new int[]{1, 2, 3, 4}, new int[]{2, 3, 1, 2});
        PosUtil.sleep(200);
        cardInterface.requestCheckCard(7, 30, 0, 3);
    }

    @Override
    public void onReceiveCheckCard(CheckCardBean checkCardBean) {
        Message msg = Message.obtain();
        msg.what = 2;
        // Card types 1 and 33 both store track 2 and the card number and report arg1 1, which
        // leads to PIN entry. Type 2 reports 2, which leads to the chip flow, and type 0 reports
        // 0, which leads to a reset. Any other type leaves arg1 at the default 0 from
        // Message.obtain, so it takes the reset path too.
        switch (checkCardBean.getCardType()) {
            case 0:
                msg.arg1 = 0;
                break;
            case 1:
                // Track 2 arrives as hex text of ASCII bytes and is decoded back to characters;
                // for example "3632" becomes "62".
                track2 = ByteUtils.asciiByteArray2String(ByteUtils.hexString2ByteArray(checkCardBean.getTrack2()));
                cardNumber = checkCardBean.getCardNumber();
                msg.arg1 = 1;
                break;
            case 2:
                msg.arg1 = 2;
                break;
            case 33:
                track2 = ByteUtils.asciiByteArray2String(ByteUtils.hexString2ByteArray(checkCardBean.getTrack2()));
                cardNumber = checkCardBean.getCardNumber();
                msg.arg1 = 1;
                break;
        }
        handler.callMessage(msg);
    }

    protected void requestAppointInputPIN() {
        PosUtil.sleep(500);
        posShow(30, new String[]{"请持卡人输入密码：", "确认键继续..."}, new int[]{2, 5}, new int[]{3, 1});
        // cardNumber is set only by a card check that reported type 1 or 33. Its bytes are passed
        // to the device's PIN-entry request.
        byte[] arrayMact = cardNumber.getBytes();
        PosUtil.sleep(100);
        periInterface.requestAppointInputPIN(29, 3, 0, 1, 1, arrayMact);
    }

    /**
     * The chip flow reads amount, which requestCheckCard stored, so it must follow a card check.
     */
    protected void requestPbocStartOption() {
        StartPbocOptionAttribute option = new StartPbocOptionAttribute();
        option.setPbocProcess(6);
        option.setCompulsoryOnlineId(1);
        // The authorized amount is computed from the amount string with "100" through
        // MathUtil.mul2 and then formatted by PosUtil.getAmountFen.
        option.setAuthAccount(PosUtil.getAmountFen("" + MathUtil.mul2(amount, "100")));
        option.setCustomTradeType(0);
        PosUtil.sleep(400);
        cardInterface.requestPbocStartOption(option);
    }


    @Override
    public void onReceiveAppointInputPIN(ResultInputPIN inputPIN) {
        Message msg = Message.obtain();
        msg.what = 3;
        try {
            byte[] data = inputPIN.getData();
            int result = inputPIN.getResult();
            System.out.println("---PIN----->" + result);
            // Result 0 builds the swipe-card data and reports arg1 0, which leads to the MAC step.
            // Result 1 reports 1, and any other result reports -1; KposOpen resets the reader for
            // both.
            if (result == 0) {
                String pin = ByteUtils.byteArray2HexString(data).toUpperCase();
                // The hex string is split after 16 characters, which is 8 bytes. When it is 16
                // characters or fewer, defaultPin is set to an empty string.
                if (pin.length() > 16) {
                    pinWithCardNO = pin.substring(0, 16);
                    defaultPin = pin.substring(16, pin.length());
                } else {
                    pinWithCardNO = pin;
                    defaultPin = "";
                }
                // The swipe-card body uses cardType "00" and carries no chip fields.
                JSONObject data1 = new JSONObject();
                data1.put("cardNo", cardNumber);
                data1.put("cardType", "00");
                data1.put("defaultPin", defaultPin);
                data1.put("pinWithCardNO", pinWithCardNO);
                data1.put("track2", track2);
                data1.put("sourcePinMode", "01");
                data1.put("amount", amount);
                baowen = data1.toString();
                // Builds the MAC input from the same values as the JSON body, with the amount
                // passed through MathUtil.mul2 with "100".
                macStr = PosUtil.dowithRequestStr(cardNumber, "00", pinWithCardNO, defaultPin, track2,
                        "01", "" + MathUtil.mul2(amount, "100"));
                msg.arg1 = 0;
            } else if (result == 1) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = -1;
            }
            handler.callMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            msg.arg1 = -1;
            handler.callMessage(msg);
        }
    }

    @Override
    public void onReceivePbocStartOption(byte[] data) {
        Message msg = Message.obtain();
        msg.what = 4;
        try {
            // Reply layout: a 2-byte BCD length, then track 2 as ASCII, then a 2-byte BCD length,
            // then the TLV data. Replies of 8 bytes or fewer are treated as a non-success result.
            if (data != null && data.length > 8) {
                //二磁道长度
                int length2 = ByteUtils.bcdByteArray2Int(data[0], data[1]);
                byte[] track2 = new byte[length2];
                System.arraycopy(data, 2, track2, 0, length2);
                this.track2 = ByteUtils.asciiByteArray2String(track2).toUpperCase();
                //55域的长度
                int index = length2 + 2;
                // For example, a length of 37 puts track 2 at bytes 2 to 38, so index is 39, the
                // second length is read at bytes 39 and 40, and the TLV data starts at byte 41.
                int length55 = ByteUtils.bcdByteArray2Int(data[index], data[index + 1]);
                byte[] DcData = new byte[length55];
                System.arraycopy(data, index + 2, DcData, 0, length55);
                String icData = ByteUtils.byteArray2HexString(DcData).toUpperCase();
                //解析IC相关数据
                cardNumber = ByteUtils.decodingTLV(icData, "5A");
                // Letters are stripped from the account number read from tag 5A, so hex padding
                // such as a trailing F is removed.
                cardNumber = cardNumber.replaceAll("[a-zA-Z]", "");
                String Expire = ByteUtils.decodingTLV(icData, "5F24");
                pinWithCardNO = ByteUtils.decodingTLV(icData, "DF36");
                defaultPin = ByteUtils.decodingTLV(icData, "BF36");
                String IcNumber = ByteUtils.decodingTLV(icData, "5F34");
                System.out.println("---主账号序列号---->" + IcNumber);
                // Rebuilds the chip data from the listed tags in this fixed order, passing each
                // tag with the length text given beside it to PosUtil.spellData.
                StringBuffer sb = new StringBuffer();
                sb.append(PosUtil.spellData(icData, "9F26", "08"))
                        .append(PosUtil.spellData(icData, "9F27", "01"))
                        .append(PosUtil.spellData(icData, "9F10", "13"))
                        .append(PosUtil.spellData(icData, "9F36", "02"))
                        .append(PosUtil.spellData(icData, "9F37", "04"))
                        .append(PosUtil.spellData(icData, "95", "05"))
                        .append(PosUtil.spellData(icData, "9A", "03"))
                        .append(PosUtil.spellData(icData, "9C", "01"))
                        .append(PosUtil.spellData(icData, "9F02", "06"))
                        .append(PosUtil.spellData(icData, "5F2A", "02"))
                        .append(PosUtil.spellData(icData, "9F1A", "02"))
                        .append(PosUtil.spellData(icData, "9F03", "06"))
                        .append(PosUtil.spellData(icData, "82", "02"))
                        .append(PosUtil.spellData(icData, "9F33", "03"));
                String DcData1 = sb.toString();
                System.out.println("---拼接的55域----->" + DcData1);
                //IC卡
                JSONObject data1 = new JSONObject();
                data1.put("cardNo", cardNumber);
                data1.put("cardType", "01");
                data1.put("defaultPin", defaultPin);
                data1.put("pinWithCardNO", pinWithCardNO);
                data1.put("track2", this.track2);
                data1.put("sourcePinMode", "01");
                data1.put("IcNumber", IcNumber);
                data1.put("Expire", Expire);
                data1.put("DcData", DcData1);
                data1.put("amount", amount);
                baowen = data1.toString();
                // The MAC input for a chip card adds sequence number, expiry and the rebuilt chip
                // data to the swipe-card inputs.
                macStr = PosUtil.dowithRequestStr(cardNumber, "01", defaultPin, pinWithCardNO, this.track2,
                        "01", IcNumber, Expire, DcData1, "" + MathUtil.mul2(amount, "100"));
                msg.arg1 = 0;
            } else if (data != null && data.length <= 8) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = -1;
            }
            handler.callMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            msg.arg1 = -1;
            handler.callMessage(msg);
        }
    }

    protected void requestCalculationMAC() {
        // macStr must already be set by a successful PIN or chip-flow callback. It is sent as
        // ASCII bytes.
        byte[] arrayMact = ByteUtils.string2ASCIIByteArray(macStr);
        PosUtil.sleep(400);
        cardInterface.requestCalculationMAC(0, 2, 0, arrayMact);
    }

    @Override
    public void onReceiveCalculationMAC(ResultCalculationMAC resultCalculationMAC) {
        int state = resultCalculationMAC.getState();
        Message msg = Message.obtain();
        msg.what = 5;
        msg.arg1 = state;
        // The result map is attached only when state is 0. For any other state obj stays null and
        // the listener receives a null map.
        if (state == 0) {
            // The MAC bytes become upper-case hex, and the map pairs them with the serial number,
            // the amount and the JSON body.
            String userMac = ByteUtils.byteArray2HexString(resultCalculationMAC.getMac()).toUpperCase();
            Map<String, String> map = new HashMap<>();
            map.put("implementSerialNumber", snNo);
            map.put("amount", amount);
            map.put("data", baowen);
            map.put("mac", userMac);
            msg.obj = map;
        }
        handler.callMessage(msg);
    }

    /**
     * Shows a single line at size 3 and alignment 2 for the given number of seconds.
     */
    protected void posShow(String text, int time) {
        MultiLineAttributes multiLineAttributes = PosUtil.posShow(time, new String[]{text}, new int[]{3}, new int[]{2});
        deviceInterface.onShowMultiLine(multiLineAttributes);

    }

    protected void posShow(final int time, final String[] contents, final int[] size, final int[] align) {
        MultiLineAttributes multiLineAttributes = PosUtil.posShow(time, contents, size, align);
        deviceInterface.onShowMultiLine(multiLineAttributes);
    }

    /**
     * The reset reply reaches onReceiveReset, which does nothing, so no Message reports that a
     * reset finished.
     */
    protected void reset() {
        PosUtil.sleep(400);
        deviceInterface.requestResetMPos();
    }

    /**
     * This and the callbacks below have empty bodies, so their device replies produce no Message
     * for the handler.
     */
    @Override
    public void onReceiveReset() {

    }

    @Override
    public void onReceiveCloseCheckCard(int i) {

    }

    @Override
    public void onReceiveIccState(byte[] bytes) {

    }

    @Override
    public void onReceivePbocSecondAuthorize(byte[] bytes) {

    }

    @Override
    public void onReceivePbocStartQPBOCOption(byte[] bytes) {

    }


    @Override
    public void onReceivePower(PowerOnICCardBean powerOnICCardBean) {

    }

    @Override
    public void onReceiveSendApdu(Result1LLVar result1LLVar) {

    }

    @Override
    public void onReceiveSetPosTerminal(int i) {

    }

    @Override
    public void onReceiveAppointInputAmount(ResultInputAmount resultInputAmount) {

    }

    @Override
    public void onReceiveCheckMAC(int i) {

    }

    @Override
    public void onReceiveDataEncryptionAndDecrypt(Result1LLVar result1LLVar) {

    }

    @Override
    public void onReceiveDesByTmsKey(byte[] bytes) {

    }

    @Override
    public void onReceiveLoadEncryptMKey(int i) {

    }

    @Override
    public void onReceivePbocSetAID(Result1LLVar result1LLVar) {

    }

    @Override
    public void onReceivePbocSetPublicKey(Result1LLVar result1LLVar) {

    }

    @Override
    public void onReceiveSetPKCertificate(Result1LLVar result1LLVar) {

    }

    @Override
    public void onReceiveUpdateMasterKey(int i) {

    }

    @Override
    public void onReceiveUpdatePrivateKey(int i) {

    }

    @Override
    public void onReceivePosDataAndTime(DateTime dateTime) {

    }

    @Override
    public void onReceiveProcess(UpdateProgress updateProgress) {

    }

    @Override
    public void onReceiveSetDefaultDisplay(int i) {

    }

    @Override
    public void onReceiveShowMultiLine(boolean b) {

    }

    @Override
    public void onReceiveUpdateCore(int i) {

    }

    @Override
    public void onReceiveUpdatePosAppAndFirmware(int i) {

    }



}
