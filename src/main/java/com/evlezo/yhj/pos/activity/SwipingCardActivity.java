/*
 * Runs a card payment on one of two readers chosen by the "payType" extra, then confirms the order
 * with the server. With "TSPOS", the SDK callback builds a PacketInfo and opens SalesSlipActivity
 * with request 1; after the slip returns, the stored successData is replayed through
 * MiniPosDriverInterface.Asyt, and onShowErrorMessage or getDeviceMessageCallBack then calls
 * queryTsTradeResult, whose answer resultResponseListener handles. With "XGDPOS",
 * kposOpen.checkCard starts the read, MACCallBack opens the slip with request 2, and on return
 * submitTrade sends the MAC data, which responseListener and xgdResponseListener handle. Each
 * outcome either opens PaySucceeActivity or closes the reader and returns to PayGatheringActivity.
 */
package com.evlezo.yhj.pos.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.MainActivity;
import com.evlezo.yhj.activity.PayGatheringActivity;
import com.evlezo.yhj.activity.PaySucceeActivity;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.api.order.model.DeliveryResult;
import com.evlezo.yhj.api.order.model.PacketInfo;
import com.evlezo.yhj.api.order.model.ReceiverInfo;
import com.evlezo.yhj.api.order.model.RefundResult;
import com.evlezo.yhj.pos.tspos.sdk.MiniPosDriverInterface;
import com.evlezo.yhj.pos.tspos.sdk.MiniPosSDKAdapter;
import com.evlezo.yhj.pos.tspos.sdk.Packet8583;
import com.evlezo.yhj.pos.tspos.sdk.SuccessCallBack;
import com.evlezo.yhj.image.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * pos刷卡流程
 */
public class SwipingCardActivity extends PosBaseActivity {

    /**
     * Holds the reference last passed to sendData; it is replayed to the SDK when request 1
     * returns.
     */
    byte[] successData;
    /**
     * Kept from MACCallBack so request 2 can submit its implementSerialNumber, data and mac
     * values.
     */
    private Map<String,String> successMap;
    /**
     * Set only from the intent SalesSlipActivity returns; while it is null, onShowErrorMessage and
     * getDeviceMessageCallBack take their failure branch.
     */
    PacketInfo tsPacketBean;

    /**返回pos交易的数据，交给sdk处理*/
    private SuccessCallBack successCallBack = new SuccessCallBack(){
        // A null packet is ignored. The local PacketInfo shadows the field; the field is filled
        // later from the slip's result. All three timestamps come from the same instant: to the
        // second, to the minute, and the day alone.
        @Override
        public void startSuccessActivity(Context mContext,
                                         Packet8583 packet) {
            if (packet != null) {
                Intent intent = new Intent();
                intent.setClass(mContext, SalesSlipActivity.class);
                PacketInfo tsPacketBean = new PacketInfo();
                tsPacketBean.amount = packet.GetAmount();
                tsPacketBean.terminalNo = packet.GetTerminalCode();
                tsPacketBean.cardNo = packet.GetCardNo();
                tsPacketBean.batchNo = packet.GetBatchNo();
                tsPacketBean.voucherNo = packet.GetVoucherNo();
                tsPacketBean.refNo = packet.GetReferNo();

                SimpleDateFormat tsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat accountFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                SimpleDateFormat orderFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date(System.currentTimeMillis());
                tsPacketBean.tsTime = tsFormat.format(date);
                tsPacketBean.accountTime = accountFormat.format(date);
                tsPacketBean.date = orderFormat.format(date);

                intent.putExtra("tsPacketBean", tsPacketBean);
                intent.putExtra("payType", payType);
                intent.putExtra("tsCardPayInfoBean", tsCardPayInfoBean);
                // Request code 1 routes the slip result to the TS branch of onActivityResult.
                startActivityForResult(intent,1);
            }
        }

        // Only stores the buffer and reports all len bytes as sent; nothing is transmitted here.
        @Override
        public int sendData(byte[] bytes, int len) {
            successData = bytes;
            return len;
        }
    };

    /**下单后同步到ts,返回的客户端状态去查询最终的状态更选*/
    private ResponseCallback<DeliveryResult> resultResponseListener = new ResponseCallback<DeliveryResult>(){
        // rr stays "FAILED" unless the query succeeded and trackingNo is exactly "1".
        @Override
        public void onResponse(DeliveryResult rResult) {
            MessageUtil.dismissDialog();
            String rr = "FAILED";
            if (rResult.success) {
                if (rResult.trackingNo.equals("1")) {
                    rr = "SUCCESS";
                } else {
                    rr = "FAILED";
                }
            }
            try {
                if(tsPacketBean!=null&&tsCardPayInfoBean!=null){
                    // The sign is the MD5 of signPrefix, orderId and signSuffix joined. The report
                    // passes a null callback, so its answer is not used, and any exception is
                    // swallowed so the routing below still runs.
                    String signString = tsCardPayInfoBean.signPrefix+tsCardPayInfoBean.orderId+tsCardPayInfoBean.signSuffix;
                    String sign = AppUtils.md5(signString);
                    TradeApi.getInstance().queryTsPaymentResult(tsCardPayInfoBean.orderId,tsPacketBean.voucherNo,rr,sign,null);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if("SUCCESS".equals(rr)){
                MessageUtil.showToast(SwipingCardActivity.this, getString(R.string.pos_pay_success));
                Intent intent = new Intent();
                intent.setClass(SwipingCardActivity.this, PaySucceeActivity.class);
                intent.putExtra("orderId", tsCardPayInfoBean.orderId);
                intent.putExtra("type", 1);
     			BaseActivity.ExitToActivityBefore(MainActivity.class);
                startActivity(intent);
                finish();
            }else{
                // On failure the TS reader is closed through MiniPosSDKAdapter before returning to
                // the payment screen.
                MessageUtil.showToast(SwipingCardActivity.this, getString(R.string.pos_pay_fail));
                try {
                    MiniPosSDKAdapter.getInstance().DeviceClose();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BaseActivity.ExitToActivityBefore(PayGatheringActivity.class);
                finish();
            }
        }
    };

    private ResponseCallback<ApiResponse> responseListener = new ResponseCallback<ApiResponse>() {
        // Answers submitTrade on the XGD branch. Error code 501 starts queryTrade and keeps the
        // progress dialog open until xgdResponseListener answers; any other failure shows the
        // server message and closes the reader.
        @Override
        public void onResponse(ApiResponse response) {
            if(response.success){
                MessageUtil.dismissDialog();
                MessageUtil.showToast(SwipingCardActivity.this, getString(R.string.pos_pay_success));
                Intent intent = new Intent();
                intent.setClass(SwipingCardActivity.this, PaySucceeActivity.class);
                intent.putExtra("orderId", tsCardPayInfoBean.orderId);
                intent.putExtra("type", 1);
    			BaseActivity.ExitToActivityBefore(MainActivity.class);
                startActivity(intent);
                finish();
            }else{
                if(response.body!=null&&response.body.error!=null&&response.body.error.code==501) {
                    TradeApi.getInstance().queryTrade(tsCardPayInfoBean.orderId,xgdResponseListener);
                }else{
                    MessageUtil.dismissDialog();
                    MessageUtil.showToast(SwipingCardActivity.this, response.message);
                    try {
                        kposOpen.closeDevice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BaseActivity.ExitToActivityBefore(PayGatheringActivity.class);
                    finish();
                }
            }
        }
    };

    ResponseCallback<RefundResult> xgdResponseListener = new ResponseCallback<RefundResult>() {
        // remark "SUCCESS" opens the success screen, "INIT" means no final answer yet and returns
        // to MainActivity, and anything else counts as a failed swipe. A failed query only shows
        // its message, and the activity stays open.
        @Override
        public void onResponse(RefundResult response) {
            MessageUtil.dismissDialog();
            if(response.success){
                    if(response.remark.equals("SUCCESS")){
                        MessageUtil.dismissDialog();
                        MessageUtil.showToast(SwipingCardActivity.this, getString(R.string.pos_pay_success));
                        Intent intent = new Intent();
                        intent.setClass(SwipingCardActivity.this, PaySucceeActivity.class);
                        intent.putExtra("orderId", tsCardPayInfoBean.orderId);
                        intent.putExtra("type", 1);
                        BaseActivity.ExitToActivityBefore(MainActivity.class);
                        startActivity(intent);
                        finish();
                    }else if(response.remark.equals("INIT")) {
                        MessageUtil.showToast(SwipingCardActivity.this, "数据未返回,请稍后查看");
                        try {
                            kposOpen.closeDevice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BaseActivity.ExitToActivityBefore(MainActivity.class);
                        finish();
                    }else{
                        MessageUtil.showToast(SwipingCardActivity.this, "刷卡交易失败");
                        try {
                            kposOpen.closeDevice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        BaseActivity.ExitToActivityBefore(PayGatheringActivity.class);
                        finish();
                    }
            }else{
                MessageUtil.showToast(SwipingCardActivity.this, response.message);
            }
        }
    };

	/**
	 * initComponent and initData run after the layout is set, because both look up views or start
	 * the reader.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.swiping_card_layout);
		initComponent();
		initData();
	}

	protected void initComponent() {
		initTitle();
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.pos_pay_swiping);
		LinearLayout backBtn = (LinearLayout) findViewById(R.id.title_left_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	private void initData() {
		tsCardPayInfoBean = (ReceiverInfo) getIntent().getSerializableExtra("tsCardPayInfoBean");
		payType = getIntent().getStringExtra("payType");
		if(tsCardPayInfoBean==null){
			finish();
		}
		// payType must be present; a value other than the two shown starts no reader.
		if(payType.equals("TSPOS")){
            MiniPosDriverInterface.setSuccessCallBack(successCallBack);
		}else if(payType.equals("XGDPOS")){
            kposOpen.checkCard(tsCardPayInfoBean.amount+"",tsCardPayInfoBean.city);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * For code 2, errorCode 0 means the user cancelled; for 3 and 4, 1 means cancelled and -1
	 * means an error. Each of these closes the reader and finishes, and other codes are ignored.
	 */
	@Override
	public void stateCallBack(int stateCode, int errorCode) {
		// 状态码 2 对应检卡，3/4 对应刷卡与解码
		switch (stateCode) {
		case 2:
			if (errorCode==0) {
				MessageUtil.showToast(SwipingCardActivity.this,"交易取消");
                try {
                    kposOpen.closeDevice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
				finish();
			}
			return;
		case 3:
		case 4:
            if (errorCode==1) {
                MessageUtil.showToast(SwipingCardActivity.this,"交易取消");
                try {
                    kposOpen.closeDevice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
			if (errorCode==-1) {
                MessageUtil.showToast(SwipingCardActivity.this,"交易出错");
                try {
                    kposOpen.closeDevice();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
            return;
		default:
			return;
		}
	}

	/**
	 * stateCode 0 means the MAC was made. The card number is read from the JSON string under
	 * "data"; a parse failure is caught and printed, so no slip opens. Request code 2 routes the
	 * slip result to submitTrade.
	 */
	@Override
	public void MACCallBack(int stateCode, Map<String, String> map) {
		try {
			if (stateCode==0) {
				successMap = map;
				Intent intent = new Intent();
				intent.setClass(SwipingCardActivity.this,SalesSlipActivity.class);
				PacketInfo tsPacketBean = new PacketInfo();
				tsPacketBean.amount = map.get("amount");
				tsPacketBean.terminalNo = map.get("implementSerialNumber");
				String data = map.get("data");
				JSONObject jsonObject =new JSONObject(data);
				tsPacketBean.cardNo = jsonObject.getString("cardNo");

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
				Date day=new Date(System.currentTimeMillis());
				tsPacketBean.tsTime=sdf.format(day);
				tsPacketBean.accountTime = sdf2.format(day);
				tsPacketBean.date = sdf3.format(day);
				intent.putExtra("tsPacketBean", tsPacketBean);
				intent.putExtra("payType", payType);
				intent.putExtra("tsCardPayInfoBean", tsCardPayInfoBean);
				startActivityForResult(intent, 2);
			}else{
                MessageUtil.showToast(SwipingCardActivity.this, "生成MAC出错");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Once a slip has returned, this error does not end the flow; the server is asked for the
	 * final trade status instead.
	 */
	@Override
	public void onShowErrorMessage(String result) {
		if(tsPacketBean!=null&&tsCardPayInfoBean!=null){
			TradeApi.getInstance().queryTsTradeResult(tsCardPayInfoBean.orderId,tsPacketBean.voucherNo, resultResponseListener);
		}else{
            MessageUtil.dismissDialog();
            MessageUtil.showToast(SwipingCardActivity.this, result);
            try {
                MiniPosSDKAdapter.getInstance().DeviceClose();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ExitToActivityBefore(PayGatheringActivity.class);
            finish();
        }
	}

	/**
	 * This also requires voucherNo. The failure branch goes through runOnUiThread so the toast,
	 * device close and finish run on the main thread.
	 */
	@Override
	public void getDeviceMessageCallBack(boolean success) {
		if(tsPacketBean!=null&&tsPacketBean.voucherNo!=null&&tsCardPayInfoBean!=null){
			TradeApi.getInstance().queryTsTradeResult(tsCardPayInfoBean.orderId,tsPacketBean.voucherNo, resultResponseListener);
		}else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageUtil.showToast(SwipingCardActivity.this, getString(R.string.pos_pay_fail));
                    try {
                        MiniPosSDKAdapter.getInstance().DeviceClose();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BaseActivity.ExitToActivityBefore(PayGatheringActivity.class);
                    finish();
                }
            });
		}
	}

    /**
     * Only RESULT_OK with data continues the flow; a cancelled slip leaves this screen open. Both
     * branches show the blocking dialog first, which a response listener later dismisses.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if(data!=null){
                tsPacketBean = (PacketInfo) data.getSerializableExtra("tsPacketBean");
                MessageUtil.showDialog(SwipingCardActivity.this, true, false,null);
                new MiniPosDriverInterface.Asyt().execute(new byte[][]{successData});
            }
        }else if(requestCode == 2 && resultCode == RESULT_OK){
            if(data!=null){
                tsPacketBean = (PacketInfo) data.getSerializableExtra("tsPacketBean");
                MessageUtil.showDialog(SwipingCardActivity.this, true, false,null);
                try {
                    TradeApi.getInstance().submitTrade(tsCardPayInfoBean.orderId,successMap.get("implementSerialNumber"),successMap.get("data"),
                            tsCardPayInfoBean.amount,successMap.get("mac"),responseListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
