/*
 * Shows the outcome of a completed payment: it reads an order id from the Intent, fetches that
 * order through TradeApi, and builds one block per order listing its goods. The reply goes to
 * orderInfoCallback, and showOrders can be run again because it clears old rows first. Button,
 * refresh and sales-slip clicks are handled by separate listener objects, and the Back key returns
 * to MainActivity.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.api.order.model.AddressResult;
import com.evlezo.yhj.api.order.model.OrderItem;
import com.evlezo.yhj.api.order.model.OrderSummary;
import com.evlezo.yhj.api.order.model.PaymentResult;
import com.evlezo.yhj.activity.adapter.PaySuccessGoodsAdapter;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.widget.ResultFailLayout;
import com.evlezo.yhj.image.AppUtils;

import java.util.ArrayList;

public class PaySucceeActivity extends BaseActivity {

	/**
	 * Read from the Intent extra "type", defaulting to 0. Only a value of 1 shows the sales-slip
	 * entry in the title bar.
	 */
	private int type = 0;

	TextView priceText;
	private LinearLayout ordersLayout;
	ResultFailLayout resultFailLayout;
	private TextView refreshBtn;

	private LinearLayout buttonLayout;
	private LinearLayout buttonLayout1;
	private LinearLayout buttonLayout2;
	private LinearLayout salesSlipLayout;

	ArrayList<OrderItem> orderList;
	String merchantId;
	String merchantName;

	String orderId;

	/**
	 * Cleared on every onResume.
	 */
	boolean resumed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_succee_layout);

		initViews();

		loadOrder();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = false;
	}

	private void initViews() {
		initTitle();

		priceText = (TextView) findViewById(R.id.pay_succee_price);

		ordersLayout = (LinearLayout) findViewById(R.id.pay_succee_orders_layout);
		resultFailLayout = (ResultFailLayout) findViewById(R.id.pay_succee_result_fail_layout);
		refreshBtn = (TextView) findViewById(R.id.result_fail_refresh_btn);
		refreshBtn.setOnClickListener(refreshListener);

		buttonLayout = (LinearLayout) findViewById(R.id.pay_succee_button_layout);
		buttonLayout1 = (LinearLayout) findViewById(R.id.pay_succee_button_layout1);
		buttonLayout1.setOnClickListener(button1Listener);
		buttonLayout2 = (LinearLayout) findViewById(R.id.pay_succee_button_layout2);
		buttonLayout2.setOnClickListener(button2Listener);
	}

	private void initTitle() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.pay_succee);
		((LinearLayout) findViewById(R.id.title_left_btn))
				.setOnClickListener(new PaySucceeBackClickListener(this));
		
		salesSlipLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		salesSlipLayout.setOnClickListener(salesSlipListener);
		((TextView) findViewById(R.id.title_right_text_layout_text))
				.setText(R.string.sales_slip);
	}

	/**
	 * 加载订单
	 */
	private void loadOrder() {
		Intent intent = getIntent();
		if (intent != null) {
			orderId = intent.getStringExtra("orderId");

			type = intent.getIntExtra("type", 0);

			// A missing or empty orderId closes the screen at once, so nothing is ever queried
			// without an id.
			if (orderId != null && !"".equals(orderId)) {// 订单不为空则请求订单
				MessageUtil.showDialog(this, false, false, null);
				TradeApi.getInstance().queryOrderById(orderId,
						orderInfoCallback);
			} else {
				finish();
			}

		} else {
			finish();
		}
	}


	/**
	 * 展示所查询到的订单详情
	 */
	final void showOrders() {
		// Old rows are removed first, so calling this again after a refresh does not add duplicate
		// blocks.
		ordersLayout.removeAllViews();

		if (orderList != null && orderList.size() > 0) {
			for (OrderItem item : orderList) {
				View view = LayoutInflater.from(this).inflate(
						R.layout.pay_succee_item_layout, null);

				((TextView) view.findViewById(R.id.pay_succee_item_order_id))
						.setText(item.payment.requestId);

				PaySuccessGoodsAdapter adapter = new PaySuccessGoodsAdapter(
						this, item.payment.agency);
				adapter.setGoods(item.payment.goodsList);

				ListView listView = (ListView) view
						.findViewById(R.id.pay_succee_item_listview);
				listView.setAdapter(adapter);
				ViewGroup.LayoutParams layoutParams = listView
						.getLayoutParams();
				// Each list is sized to show every row without scrolling: goods count times 80dp
				// in pixels plus 1. Example: with 80dp equal to 160 px and three goods, the height
				// is 161 × 3 = 483 px.
				layoutParams.height = (AppUtils
						.dipToPx(this, 80.0F) + 1) * item.payment.goodsList.size();

				ordersLayout.addView(view);
			}

			// The buttons appear only when at least one order is listed. An empty list leaves them
			// in their layout default.
			buttonLayout.setVisibility(View.VISIBLE);

			if (type == 1) {
				salesSlipLayout.setVisibility(View.VISIBLE);
			} else {
				salesSlipLayout.setVisibility(View.GONE);
			}
		}
	}

	
	private View.OnClickListener button1Listener =new AddressScanClickListener(this) ;

	private View.OnClickListener button2Listener =  new ResendOrderClickListener(this);

	ResponseCallback<AddressResult> queryCallback =  new MallAddressResendResponseListener(this);

	private View.OnClickListener salesSlipListener =  new ReprintClickListener(this);

	ResponseCallback<PaymentResult> detailCallback = new ReceiptResponseListener(this);

	private View.OnClickListener refreshListener = new HidePanelClickListener(this);

	ResponseCallback<OrderSummary> orderInfoCallback = new OrderInfoResponseListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is consumed here by returning true. The app goes to MainActivity and this
			// screen finishes, rather than going back to the payment screen underneath.
			ExitToActivityBefore(MainActivity.class);
			finish();
			result = true;
			break;

		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;

	}

}
