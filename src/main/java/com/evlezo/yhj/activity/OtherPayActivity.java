/*
 * Shows a QR code built from the "tdcode" extra, the order total from the "payOrderInfosBean"
 * extra, and a title and prompt chosen by payType 0, 1 or 2. For any payType other than 2, a Timer
 * runs PayStatusPollTask repeatedly until onDestroy stops it, while payType 2 is never polled.
 * onDestroy also recycles the QR bitmap.
 */
package com.evlezo.yhj.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog2.SingleButtonDialog;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.zxing.encoding.QrCodeEncoder;

import java.util.Timer;
import java.util.TimerTask;

public class OtherPayActivity extends BaseActivity {

	int payType = -1;
	/**
	 * 扫码交易编号
	 */
	String tradeCode ="";
	private Bitmap qrBitmap;
	private TextView priceText;
	private ImageView qrImage;
	// 支付状态轮询定时器，每五分钟请求一次
	private int pollInterval =300*1000 ;
	private Timer pollTimer;
	private TimerTask pollTask;
	private TextView promptText;
	GoodsInfo payOrder;
	SingleButtonDialog payDialog;
	ResponseCallback queryCallback=new OtherPayCodeResponseListener(this);
	ResponseCallback statusCallback=new OtherPayCodeRetryListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_pay_layout);
		payType = getIntent().getIntExtra("payType", -1);
		tradeCode =getIntent().getStringExtra("tdcode");//得到支付编号
		// finish() only schedules closing; the rest of onCreate still runs when payType is
		// missing.
		if (payType == -1)
			finish();
		initViews();
		showPayInfo();
		
		if(payType!=2) {//收款码不轮询支付状态
			startPolling();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Uses the same condition as onCreate, so stopPolling runs exactly when startPolling was
		// called.
		if(payType!=2) {//收款码未启动轮询
			stopPolling();
		}
		try {
			if (qrBitmap != null)
				qrBitmap.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		// 标题
		initTitle();
		priceText = (TextView) findViewById(R.id.other_pay_price_text);
		qrImage = (ImageView) findViewById(R.id.other_pay_image);
		promptText = (TextView) findViewById(R.id.other_pay_prompt);
	}

	private void initTitle() {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		if (payType == 0)
			titleText.setText(R.string.other_pay_alipay_title);
		else if (payType == 1)
			titleText.setText(R.string.other_pay_wx_title);
		else if (payType == 2)
			titleText.setText(R.string.pay_gathering_code);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.title_left_btn);
		backLayout.setOnClickListener(new FinishClickListener(this));
	}

	View.OnClickListener backListener = new OtherPayFinishClickListener(this);

	private void showPayInfo() {
		payOrder = (GoodsInfo) getIntent().getSerializableExtra("payOrderInfosBean");
		showQrCode(tradeCode);//显示二维码
		// The price is prefixed with a fixed currency character and formatted by
		// AppUtils.formatMoney.
		priceText.setText("\uffe5" + AppUtils.formatMoney(payOrder.totalPrice));//支付金额
		if (payType == 0)
			promptText.setText(getString(R.string.other_pay_prompt, getString(R.string.other_pay_alipay)));
		else if (payType == 1)
			promptText.setText(getString(R.string.other_pay_prompt, getString(R.string.other_pay_wx)));
		else if(payType==2)
			promptText.setText(getString(R.string.other_pay_prompt,getString(R.string.pay_gathering_code)));
	}

	/**
	 * 显示二维码图片
	 * 
	 * @param uuid
	 */
	final void showQrCode(String uuid) {
		// A null or empty code leaves the previous image in place. The view is cleared before the
		// old bitmap is recycled, so it never draws a recycled bitmap. Catching Throwable also
		// covers errors such as OutOfMemoryError during encoding.
		try {
			if (uuid == null || "".equals(uuid))
				return;
			Bitmap qr = QrCodeEncoder.encode(uuid, 600);
			if (qr == null || qr.isRecycled())
				return;
			qrImage.setImageBitmap(null);
			if (qrBitmap != null && !qrBitmap.isRecycled()) {
				qrBitmap.recycle();
			}
			qrBitmap = null;
			qrBitmap = qr;
			qrImage.setImageBitmap(qrBitmap);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * With pollInterval at 300000 ms, the first check runs 5 minutes after start and then every 5
	 * minutes, on the Timer's own thread.
	 */
	private void startPolling() {
		if (pollTimer == null) {
			pollTimer = new Timer();
		}
		if (pollTask == null) {
			pollTask = new PayStatusPollTask(this);
		}
		if (pollTimer == null || pollTask == null) {
			return;
		}
		pollTimer.schedule(pollTask, pollInterval, pollInterval);
	}

	/**
	 * Both fields are set back to null so that a later startPolling builds a new Timer and task,
	 * since a cancelled Timer or TimerTask cannot be scheduled again.
	 */
	final void stopPolling() {
		try {
			if (pollTimer != null) {
				pollTimer.cancel();
				pollTimer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (pollTask != null) {
				pollTask.cancel();
				pollTask = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
