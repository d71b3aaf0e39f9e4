/*
 * Shows the checkout summary for a set of orders passed in the launching Intent and lets the user
 * pick how to collect payment: card reader, WeChat, Alipay or QR code. onCreate binds the views,
 * then loadOrderInfo inflates one row per order through addOrderView, which also adds up
 * totalPrice. The total is then checked against each method's limit when a method is tapped. Card
 * and wallet taps first send a TradeApi query whose answer goes to one of the callback fields at
 * the bottom. goToPayPage picks the next screen from payType, and onActivityResult takes results
 * back from the card-reader app (request 0) and the certificate screen (request 1).
 */
package com.evlezo.yhj.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.api.order.model.OrderBase;
import com.evlezo.yhj.api.order.model.OrderBaseResult;
import com.evlezo.yhj.api.order.model.OrderItem2;
import com.evlezo.yhj.api.order.model.OrderItemResult;
import com.evlezo.yhj.api.order.model.ShopDetail;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.pos.activity.ConnectDeviceActivity;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.yeahka.mach.android.openpos.CallFromApp;

import java.util.HashMap;
import java.util.Map;

public class PayGatheringActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Sum of every order's payAmount. It is built up by addOrderView while loadOrderInfo runs and
	 * read by the limit checks in onClick.
	 */
	private double totalPrice;

	private LinearLayout orderLayout;
	private LinearLayout qrcodeLayout;
	private LinearLayout swipingCardLayout;
	private LinearLayout alipayLayout;
	private LinearLayout wxLayout;

	private TextView priceText;
	private TextView otherParcelText;

	private final String wxPayType = "WEIXIN";
	private final String alipayPayType = "ALIPAY";
	private final String qrcodePayType = "QRCODE";
	private final String tsposPayType = "TSPOS";
	private final String xgdposPayType = "XGDPOS";
	private final String posPayType = "POS";
	/**
	 * Chosen payment method, compared against the constants above by goToPayPage. It stays null
	 * until a method is set, and while it is null goToPayPage launches nothing.
	 */
	String payType;
	String tdCode;

	GoodsInfo payOrderInfo;
	/**
	 * Holds the detail returned for card payment. goToPayPage, onActivityResult and
	 * uploadPayResult all read it, so it must be filled before any of them runs for a card
	 * payment.
	 */
	OrderBase soleCardPayInfo;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_gathering_layout);

		// Views must be bound first, because loadOrderInfo writes into orderLayout, priceText and
		// the method layouts.
		initViews();

		loadOrderInfo();
	}

	private void initViews() {
		initTitle();

		orderLayout = (LinearLayout) findViewById(R.id.pay_gathering_order_layout);
		priceText = (TextView) findViewById(R.id.pay_gathering_price_text);
		otherParcelText = (TextView) findViewById(R.id.pay_gathering_other_pracel_text);
		otherParcelText.setOnClickListener(this);
		qrcodeLayout = (LinearLayout) findViewById(R.id.pay_gathering_qrcode_layout);
		qrcodeLayout.setOnClickListener(this);
		swipingCardLayout = (LinearLayout) findViewById(R.id.pay_gathering_swiping_card_layout);
		swipingCardLayout.setOnClickListener(this);
		alipayLayout = (LinearLayout) findViewById(R.id.pay_gathering_alipay_layout);
		alipayLayout.setOnClickListener(this);
		wxLayout = (LinearLayout) findViewById(R.id.pay_gathering_wx_layout);
		wxLayout.setOnClickListener(this);
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.pay_gathering);
		((LinearLayout) findViewById(R.id.title_left_btn))
				.setOnClickListener(new ExitToMainClickListener(this));
	}

	private void loadOrderInfo() {
		// The same key is used when the bean is passed on to OtherPayActivity in goToPayPage. A
		// missing extra leaves payOrderInfo null, which skips the whole method and makes onClick
		// ignore every tap.
		payOrderInfo = (GoodsInfo) getIntent().getSerializableExtra("payOrderInfosBean");

		// Rows are numbered across both passes, so main parcels always come before sub-parcels.
		// For example, with orders typed [1, 0, 1] the "0" order is numbered 1 and the two "1"
		// orders are numbered 2 and 3.
		if (payOrderInfo != null && payOrderInfo.orders != null) {

			// 查找主包裹
			int index = 1;
			for (int i = 0; i < payOrderInfo.orders.size(); i++) {
				if (payOrderInfo.orders.get(i).parcelType.equals("0")) {
					addOrderView(payOrderInfo.orders.get(i), index);
					index++;
				}
			}

			// 查找子包裹
			for (int i = 0; i < payOrderInfo.orders.size(); i++) {
				if (payOrderInfo.orders.get(i).parcelType.equals("1")) {
					addOrderView(payOrderInfo.orders.get(i), index);
					index++;
				}
			}

			// Children from index 2 onward are hidden at first and toggled later by the "other
			// parcels" text in onClick. With four children, indices 3 and 2 are hidden and 0 and 1
			// stay shown.
			if (orderLayout.getChildCount() > 2) {
				otherParcelText.setVisibility(View.VISIBLE);
				// 只展示主包裹
				for (int i = orderLayout.getChildCount() - 1; i > 1; i--) {
					orderLayout.getChildAt(i).setVisibility(View.GONE);
				}
			}
			// Written back so that screens receiving payOrderInfosBean see the same summed total.
			payOrderInfo.totalPrice = totalPrice;

			priceText.setText("￥" + AppUtils.formatMoney(totalPrice));

			// All three card-reader flags share one entry, and onClick decides which reader flow
			// runs.
			if (payOrderInfo.posEnabled || payOrderInfo.tsPosEnabled || payOrderInfo.xgdPosEnabled) {
				swipingCardLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.pay_gathering_swiping_card_line)
						.setVisibility(View.VISIBLE);
			} else {
				swipingCardLayout.setVisibility(View.GONE);
				findViewById(R.id.pay_gathering_swiping_card_line)
						.setVisibility(View.GONE);
			}

			if (payOrderInfo.alipayEnabled) {
				alipayLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.pay_gathering_alipay_line).setVisibility(
						View.VISIBLE);
			} else {
				alipayLayout.setVisibility(View.GONE);
				findViewById(R.id.pay_gathering_alipay_line).setVisibility(
						View.GONE);
			}

			if (payOrderInfo.weixinEnabled) {
				wxLayout.setVisibility(View.VISIBLE);
				findViewById(R.id.pay_gathering_wx_line).setVisibility(
						View.VISIBLE);
			} else {
				wxLayout.setVisibility(View.GONE);
				findViewById(R.id.pay_gathering_wx_line).setVisibility(
						View.GONE);
			}
		}
	}

	/**
	 * Inflates one order row, fills its number, price, optional discount block and up to three
	 * product images, and adds it to orderLayout. As a side effect it adds payAmount to
	 * totalPrice, so calling it again for the same order would count that order twice.
	 */
	private void addOrderView(OrderItem2 orderItem, int index) {
		final View view = LayoutInflater.from(this).inflate(
				R.layout.pay_gathering_order_layout, null);

		// The tag carries the order id to orderClickListener, which is shared by every row.
		view.setTag(orderItem.orderId);
		view.setOnClickListener(orderClickListener);

		((TextView) view.findViewById(R.id.pay_gathering_no_text))
				.setText(orderItem.requestId);

		((TextView) view.findViewById(R.id.pay_gathering_order_price_text))
				.setText("￥" + AppUtils.formatMoney(orderItem.payAmount));

		// Both amounts arrive as strings and are parsed here. A value that is not numeric throws
		// and stops the rest of loadOrderInfo.
		double beforeCouponPrice = Double.parseDouble(orderItem.orderAmount);
		double afterCouponPrice = Double.parseDouble(orderItem.payAmount);
		totalPrice += afterCouponPrice;

		LinearLayout couponLayout = (LinearLayout) view
				.findViewById(R.id.pay_gathering_coupon_layout);
		// Example: orderAmount 120.00 and payAmount 100.00 show the block with a 20.00 discount.
		// When the two are equal the block keeps whatever visibility the row layout gives it.
		if (beforeCouponPrice > afterCouponPrice) {// 如果优惠价格大于0则显示优惠券区域

			couponLayout.setVisibility(View.VISIBLE);

			((TextView) view
					.findViewById(R.id.pay_gathering_order_coupon_text1))
					.setText(getString(R.string.pay_gathering_order_coupon, AppUtils
							.formatMoney(beforeCouponPrice - afterCouponPrice)));// 优惠券折扣文本

			((TextView) view
					.findViewById(R.id.pay_gathering_order_coupon_text2))
					.setText("￥" + AppUtils.formatMoney(beforeCouponPrice));// 优惠券总价

			((TextView) view
					.findViewById(R.id.pay_gathering_order_coupon_text3))
					.setText("- ￥"
							+ AppUtils.formatMoney(beforeCouponPrice - afterCouponPrice));// 优惠了多少
		}

		// 图片

		RelativeLayout imageLayout1 = (RelativeLayout) view
				.findViewById(R.id.pay_gathering_order_image_layout1);
		RelativeLayout imageLayout2 = (RelativeLayout) view
				.findViewById(R.id.pay_gathering_order_image_layout2);
		RelativeLayout imageLayout3 = (RelativeLayout) view
				.findViewById(R.id.pay_gathering_order_image_layout3);
		ImageView image1 = (ImageView) view
				.findViewById(R.id.pay_gathering_order_image1);
		ImageView image2 = (ImageView) view
				.findViewById(R.id.pay_gathering_order_image2);
		ImageView image3 = (ImageView) view
				.findViewById(R.id.pay_gathering_order_image3);
		// Only indices 0 to 2 have slots, so any URLs past the third are looped over but never
		// shown.
		if (orderItem.imageUrls != null && orderItem.imageUrls.size() > 0) {// 商品列表不为空
			for (int i = 0; i < orderItem.imageUrls.size(); i++) {
				if (i == 0) {
					imageLayout1.setVisibility(View.VISIBLE);
					// 商品图片
					ImageLoader imageLoader1 = new ImageLoader(ApplicationController
							.getInstance().getRequestQueue(), ApplicationController.getInstance().getImageCache());

					ImageListener imageListener = ImageLoader
							.getImageListener(image1,0,0);
					// The size query string is appended to each image URL. The image is loaded
					// through the app-wide request queue and cache, and the listener sets image1
					// when it arrives.
					imageLoader1.get(orderItem.imageUrls.get(i) + "?w=100&h=100",
							imageListener, 0);

					ImageView packageIcon1 = (ImageView) view
							.findViewById(R.id.pay_gathering_order_image1_);
					// The small parcel icon on each image shows only for sub-parcel orders, that
					// is, parcelType "1".
					if (orderItem.parcelType != null && orderItem.parcelType.equals("1")) {
						packageIcon1.setVisibility(View.VISIBLE);
					} else {
						packageIcon1.setVisibility(View.GONE);
					}
				}

				if (i == 1) {
					imageLayout2.setVisibility(View.VISIBLE);

					// 图片2
					ImageLoader imageLoader2 = new ImageLoader(ApplicationController
							.getInstance().getRequestQueue(), ApplicationController.getInstance().getImageCache());
					ImageListener imageListener2 = ImageLoader
							.getImageListener(image2,0,0);
					imageLoader2.get(orderItem.imageUrls.get(i) + "?w=100&h=100",
							imageListener2, 0);

					ImageView packageIcon2 = (ImageView) view
							.findViewById(R.id.pay_gathering_order_image2_);
					if (orderItem.parcelType != null && orderItem.parcelType.equals("1")) {
						packageIcon2.setVisibility(View.VISIBLE);
					} else {
						packageIcon2.setVisibility(View.GONE);
					}
				}

				if (i == 2) {
					imageLayout3.setVisibility(View.VISIBLE);

					// 图片3
					ImageLoader imageLoader3 = new ImageLoader(ApplicationController
							.getInstance().getRequestQueue(), ApplicationController.getInstance().getImageCache());
					ImageListener imageListener3 = ImageLoader
							.getImageListener(image3,0,0);
					imageLoader3.get(orderItem.imageUrls.get(i) + "?w=100&h=100",
							imageListener3, 0);

					ImageView packageIcon3 = (ImageView) view
							.findViewById(R.id.pay_gathering_order_image3_);
					if (orderItem.parcelType != null && orderItem.parcelType.equals("1")) {
						packageIcon3.setVisibility(View.VISIBLE);
					} else {
						packageIcon3.setVisibility(View.GONE);
					}
				}
			}
		}

		((TextView) view.findViewById(R.id.pay_gathering_order_pracel_name_text))
				.setText(getString(R.string.pay_gathering_pracel, index));
		((TextView) view.findViewById(R.id.pay_gathering_order_good_count_text))
				.setText("(" + getString(R.string.pay_gathering_order_good_count, 
						orderItem.goodsCount) + ")");
		orderLayout.addView(view);
	}

	// 是否打开其他包裹标志
	private boolean otherParcelOpened = false;
	private View.OnClickListener orderClickListener = new PayMethodClickListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			// The recycle is wrapped in try/catch so that a failure here cannot break activity
			// teardown.
			if (bitmap != null) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Taps are ignored while a progress dialog is showing. This keeps a second query from
			// starting before the first callback returns.
			if (payOrderInfo != null && !MessageUtil.isDialogShowing()) {
				switch (v.getId()) {
				case R.id.pay_gathering_other_pracel_text:// 打开其它包裹
					// Switches between showing only the first two rows and showing all rows, and
					// swaps the link text each time.
					if (otherParcelOpened) {
						otherParcelOpened = false;

						// 只展示主包裹
						for (int i = orderLayout.getChildCount() - 1; i >= 2; i--) {
							orderLayout.getChildAt(i).setVisibility(View.GONE);
						}
						otherParcelText
								.setText(R.string.pay_gathering_other_pracel_open);

					} else {
						otherParcelOpened = true;

						// 显示所有包裹
						for (int i = orderLayout.getChildCount() - 1; i >= 2; i--) {
							orderLayout.getChildAt(i).setVisibility(
									View.VISIBLE);
						}
						otherParcelText
								.setText(R.string.pay_gathering_other_pracel_close);
					}
					break;
				case R.id.pay_gathering_qrcode_layout:
					payType = qrcodePayType;
					goToPayPage();
					break;

				case R.id.pay_gathering_swiping_card_layout:
					// The first enabled reader wins, in the order POS, TSPOS, XGDPOS. Each reader
					// uses a different TradeApi query and callback, but all three are capped by
					// the same posLimit.
					if (payOrderInfo.posEnabled) {
						// Example: a totalPrice of 1500 with a posLimit of 1000 shows the limit
						// toast and sends no request.
						if (totalPrice <= payOrderInfo.posLimit) {
							MessageUtil.showDialog(PayGatheringActivity.this, false,
									false, null);
							// The dialog opened just above stays up until posCallback handles the
							// reply. Until then it also blocks further taps through the check at
							// the top.
							TradeApi.getInstance().queryDetail(payOrderInfo.orderId,
									posCallback);
							
						} else {
							MessageUtil.showToast(
									PayGatheringActivity.this,
									getString(
											R.string.pay_gathering_exceed_pos_prompt,
											payOrderInfo.posLimit));
						}
					} else if (payOrderInfo.tsPosEnabled) {
						if (totalPrice <= payOrderInfo.posLimit) {
							MessageUtil.showDialog(PayGatheringActivity.this, false,
									false, null);
							TradeApi.getInstance().queryDetailById(payOrderInfo.orderId,
									tsposCallback);
						} else {
							MessageUtil.showToast(
									PayGatheringActivity.this,
									getString(
											R.string.pay_gathering_exceed_pos_prompt,
											payOrderInfo.posLimit));
						}
					} else if(payOrderInfo.xgdPosEnabled){
						if (totalPrice <= payOrderInfo.posLimit) {
							MessageUtil.showDialog(PayGatheringActivity.this, false,
									false, null);
							TradeApi.getInstance().queryDetailByNo(payOrderInfo.orderId,
									xgdposCallback);
						} else {
							MessageUtil.showToast(
									PayGatheringActivity.this,
									getString(
											R.string.pay_gathering_exceed_pos_prompt,
											payOrderInfo.posLimit));
						}
					}

					break;

				case R.id.pay_gathering_wx_layout:// 微信支付

						// The WeChat and Alipay rows skip any enabled flag here and rely on their
						// visibility, which loadOrderInfo set from weixinEnabled and
						// alipayEnabled.
						if (totalPrice <= payOrderInfo.wxLimit) {
							MessageUtil.showDialog(PayGatheringActivity.this, false,
									false, null);
							TradeApi.getInstance().queryOtherPay(payOrderInfo.orderId,
									wxPayType, wxCallback);
						} else {
							MessageUtil.showToast(
									PayGatheringActivity.this,
									getString(
											R.string.pay_gathering_exceed_wx_prompt,
											payOrderInfo.wxLimit));
						}
					break;

				case R.id.pay_gathering_alipay_layout:// 支付宝支付

						if (totalPrice <= payOrderInfo.aliLimit) {
							MessageUtil.showDialog(PayGatheringActivity.this, false,
									false, null);
							TradeApi.getInstance().queryOtherPay(payOrderInfo.orderId,
									alipayPayType, alipayCallback);
						} else {
							MessageUtil.showToast(
									PayGatheringActivity.this,
									getString(
											R.string.pay_gathering_exceed_alipay_prompt,
											payOrderInfo.aliLimit));
						}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// Request 0 is the card-reader app started by goToPayPage for POS, and request 1 is
			// CertificateInformationActivity started by openCertificateInfo.
			if (requestCode == 0) {
				if (data != null && data.getExtras() != null) {
					// 匹配订单系统订单id
					String matchOrderId = data.getStringExtra("match_order_id");

					String errorCode = data.getStringExtra("error_code");

					// The status defaults to FAILED and becomes SUCCESS only when error_code is
					// "0". The result is queried in both cases, so the server also hears about
					// failures.
					String posStatus = "FAILED";

					if (errorCode.equals("0")) {
						// 支付成功
						posStatus = "SUCCESS";

						// 支付结果上报
						uploadPayResult(data);
					}

					MessageUtil.showDialog(this, false, false, null);
					ShopDetail posPayInfo = (ShopDetail) soleCardPayInfo;
					// The signature is the md5 of signPrefix, orderId and signSuffix joined in
					// that order, all taken from the card-payment detail.
					String sign = AppUtils.md5(posPayInfo.signPrefix + posPayInfo.orderId
							+ posPayInfo.signSuffix);
					TradeApi.getInstance().queryPaymentResult(payOrderInfo.orderId, matchOrderId,
							posStatus, sign, posPayInfo.shopId, submitCallback);
				}
			} else if (requestCode == 1) {
				// Needs an OK result, a method already chosen and returned data. It then stores
				// the payer's name and ID number and re-enters goToPayPage with the same payType.
				if (requestCode == 1 && resultCode == Activity.RESULT_OK
						&& payType != null) {
					if (data != null) {
						payOrderInfo.payerName = data.getStringExtra("payerName");
						payOrderInfo.idNum = data.getStringExtra("idNum");
						goToPayPage();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 支付结果上报;刷卡支付
	 */
	private void uploadPayResult(Intent data) {
		String matchOrderId = data.getStringExtra("match_order_id");
		String matchId = data.getStringExtra("match_id");
		String matchName = data.getStringExtra("match_name");
		String batchId = data.getStringExtra("batch_id");
		String transactionTime = data.getStringExtra("transaction_time");
		String referenceId = data.getStringExtra("reference_id");
		String bankName = data.getStringExtra("bank_name");
		String terminalId = data.getStringExtra("terminal_id");
		String bankNo = data.getStringExtra("bank_no");

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", soleCardPayInfo.orderId);// 系统订单ID
		// The amount is sent as formatted text and not as a raw double.
		params.put("orderAmount", AppUtils.formatMoney(soleCardPayInfo.amount));// 系统订单金额
		params.put("voucherNo", matchOrderId == null ? "" : matchOrderId);// 凭证
		params.put("merchantName", matchName == null ? "" : matchName);// 商户名称
		params.put("merchantId", matchId == null ? "" : matchId);// 商户号
		params.put("batchNo", batchId == null ? "" : batchId);// 批次号
		params.put("tradeDate", transactionTime == null ? "" : transactionTime);// 交易日期
		params.put("refNo", referenceId == null ? "" : referenceId);// 参考号
		params.put("bankName", bankName == null ? "" : bankName);// 发卡行
		params.put("cardNo", bankNo == null ? "" : bankNo);// 卡号
		params.put("terminalNo", terminalId == null ? "" : terminalId);// 终端号

		TradeApi.getInstance().submitForm(params, null);
	}

	/**
	 * Opens the certificate screen for the current method and order, prefilled with any payer name
	 * and ID already known. Its result comes back as request 1 in onActivityResult.
	 */
	final void openCertificateInfo() {
		Intent intent = new Intent();
		intent.setClass(this, CertificateInformationActivity.class);
		intent.putExtra("paymentType", payType);
		intent.putExtra("orderId", payOrderInfo.orderId);
		intent.putExtra("payerName", payOrderInfo.payerName);
		intent.putExtra("idNum", payOrderInfo.idNum);
		startActivityForResult(intent, 1);
	}

	/**
	 * Launches the next screen for payType. Calling equals on the constant makes a null payType
	 * match nothing, so no screen opens. Only the POS branch waits for a result; the other
	 * branches start their screens and expect nothing back.
	 */
	final void goToPayPage() {
		Intent intent = new Intent();
		if (posPayType.equals(payType)) {// POS
			ShopDetail posPayInfo = (ShopDetail) soleCardPayInfo;
			intent.putExtra("user_name", posPayInfo.userName);
			intent.putExtra("user_pwd", posPayInfo.password);
			intent.putExtra("match_id", posPayInfo.shopName);
			// The amount is sent in hundredths as an integer string, for example 12.34 becomes
			// "1234".
			intent.putExtra(
					"pay_amount",
					""
							+ AppUtils.multiplyToInt(posPayInfo.amount, 100.0));
			intent.putExtra("client_order_id", posPayInfo.shopId);
			intent.putExtra("resultURL", posPayInfo.callbackUrl);
			intent.setClass(this, CallFromApp.class);
			startActivityForResult(intent, 0);
		} else if (tsposPayType.equals(payType)) {// TSPOS刷卡

			intent.setClass(this, ConnectDeviceActivity.class);

			intent.putExtra("soleCardPayInfoBean", soleCardPayInfo);
			intent.putExtra("payType", payType);
			startActivity(intent);
		}else if (xgdposPayType.equals(payType)) {// XGDPOS刷卡
			
			intent.setClass(this, ConnectDeviceActivity.class);
			
			intent.putExtra("soleCardPayInfoBean", soleCardPayInfo);
			intent.putExtra("payType", payType);
			startActivity(intent);
		} else if (wxPayType.equals(payType)) {// 微信支付
			intent.putExtra("payOrderInfosBean", payOrderInfo);
			// OtherPayActivity tells methods apart by this integer: 1 for WeChat, 0 for Alipay and
			// 2 for QR code.
			intent.putExtra("payType", 1);
			intent.putExtra("tdcode", tdCode);
			intent.setClass(this, OtherPayActivity.class);
			startActivity(intent);
		} else if (alipayPayType.equals(payType)) {// 支付宝
			intent.putExtra("payOrderInfosBean", payOrderInfo);
			intent.putExtra("payType", 0);
			intent.putExtra("tdcode", tdCode);
			intent.setClass(this, OtherPayActivity.class);
			startActivity(intent);
		} else if (qrcodePayType.equals(payType)) {// 二维码
			intent.setClass(this, OtherPayActivity.class);
			intent.putExtra("payType", 2);
			// The QR-code branch passes the order's own orderUrl as tdcode, while the wallet
			// branches pass the tdCode field.
			intent.putExtra("tdcode", payOrderInfo.orderUrl);
			intent.putExtra("payOrderInfosBean", payOrderInfo);
			startActivity(intent);
		}
	}

	private Bitmap bitmap;

	/**
	 * Each TradeApi query started in onClick gets its own listener object, built with this
	 * activity so that it can act on this screen.
	 */
	ResponseCallback<OrderItemResult> queryCallback = new OrderDetailsResponseListener(this);

	private ResponseCallback<OrderBaseResult> posCallback = new PosPayResponseListener(this);

	private ResponseCallback<OrderBaseResult> tsposCallback = new TsPosPayResponseListener(this);

	private ResponseCallback<OrderBaseResult> xgdposCallback = new XgdPosPayResponseListener(this);

	/**
	 * 微信支付
	 */
	private ResponseCallback<ApiResponse> wxCallback =  new WeixinPayResponseListener(this);

	/**
	 * 支付宝支付
	 */
	private ResponseCallback<ApiResponse> alipayCallback = new AlipayPayResponseListener(this);

	/**
	 * POS结果上报
	 */
	private ResponseCallback submitCallback = new PaySuccessResponseListener(this);
}
