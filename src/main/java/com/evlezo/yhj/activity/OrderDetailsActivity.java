/*
 * Displays one order, received as the serializable "detailsBean" extra; the "isShow" extra decides
 * whether the status button may appear. bindOrderDetails fills every view from the order's
 * payment, category (recipient and address), region (freight and express number), goodsName
 * (payment method), and skuCode plus imageUrl. It also computes the shown total as the payment
 * total plus freight. The status button either opens the send-goods screen or queries the order
 * again, depending on the status. The edit button opens the address screen, and a returned address
 * replaces the order's category and triggers a full rebind.
 */
package com.evlezo.yhj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.adapter.OrderDetailsAdapter;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.api.order.model.AddressInfo;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;
import com.evlezo.yhj.api.order.model.OrderItem;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.image.AppUtils;

import java.util.ArrayList;

public class OrderDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private OrderItem orderDetails;

	private TextView statusText;
	private Button statusButton;
	private TextView timeText;
	private TextView numberText;
	private TextView moneyText;
	private TextView payTypeText;
	private TextView agencyTypeText;
	private TextView expressText;
	private TextView recipientsText;
	private Button editButton;
	private TextView phoneText;
	private TextView addressText;
	private TextView goodsCountText;
	private TextView totalMoneyText;
	private ListView goodsList;
	private OrderDetailsAdapter goodsAdapter;
	private boolean showEditButton = true;

	/**
	 * Built with this activity and passed to queryOrdersByIds when an unpaid order is queried
	 * again.
	 */
	private ResponseCallback<GoodsDetailResult> resultCallback = new OrderDetailsPayResponseListener(OrderDetailsActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_details_layout);

		// The extra may be absent; bindOrderDetails then fills nothing, and the click handlers run
		// inside try blocks that print any exception.
		orderDetails = (OrderItem) getIntent().getSerializableExtra(
				"detailsBean");
		// Defaults to true when the caller does not pass "isShow".
		showEditButton = getIntent().getBooleanExtra("isShow", true);
		initViews();
		bindOrderDetails();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		initTitleBar();

		statusText = (TextView) findViewById(R.id.order_details_status_text);
		statusButton = (Button) findViewById(R.id.order_details_status_btn);
		// Sets the starting visibility only: bindOrderDetails can hide the button for completed,
		// cancelled or sent orders but never shows it again.
		if (showEditButton)
			statusButton.setVisibility(View.VISIBLE);
		else
			statusButton.setVisibility(View.GONE);
		statusButton.setOnClickListener(this);
		timeText = (TextView) findViewById(R.id.order_details_time_text);
		numberText = (TextView) findViewById(R.id.order_details_number_text);
		moneyText = (TextView) findViewById(R.id.order_details_money_text);
		payTypeText = (TextView) findViewById(R.id.order_details_pay_type);
		agencyTypeText = (TextView) findViewById(R.id.order_details_agency_type);
		expressText = (TextView) findViewById(R.id.order_details_express_text);
		recipientsText = (TextView) findViewById(R.id.order_details_recipients_text);
		editButton = (Button) findViewById(R.id.order_details_edit_btn);
		editButton.setOnClickListener(this);
		phoneText = (TextView) findViewById(R.id.order_details_phone_text);
		addressText = (TextView) findViewById(R.id.order_details_address_text);
		goodsCountText = (TextView) findViewById(R.id.order_details_num);
		totalMoneyText = (TextView) findViewById(R.id.order_details_all_money);
		goodsList = (ListView) findViewById(R.id.order_details_listview);
	}

	private void initTitleBar() {
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText(R.string.order_details);
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.title_left_btn);
		backLayout.setOnClickListener(new OrderDetailsFinishListener(this));
		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title_right_image_layout);
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(new OrderDetailsPublishListener(this));
	}

	/**
	 * Safe to call again, as onActivityResult does: every run re-sets texts and visibilities and
	 * builds a new adapter.
	 */
	private void bindOrderDetails() {
		if (orderDetails != null) {
			// Running total that becomes the shown total. Example: totalPrice "100.00" plus
			// freight "8.5" gives 108.5, formatted by AppUtils.formatMoney at the end.
			double m = 0.0;
			if (orderDetails.payment != null) {
				// payment.status must be non-null here. Each known status sets the status text,
				// the button and the visibility of the mall-info block. An unknown status leaves
				// them as the layout declares.
				if (orderDetails.payment.status.equals("NOT_SEND")) {
					findViewById(R.id.order_details_mall_info_layout)
							.setVisibility(View.VISIBLE);
					statusText.setText(getResources().getString(
							R.string.order_manager_not_send));
					statusButton.setText(getResources().getString(
							R.string.order_manager_confirm_send_goods));
					editButton.setVisibility(View.VISIBLE);
				} else if (orderDetails.payment.status.equals("NOT_PAID")) {
					findViewById(R.id.order_details_mall_info_layout)
							.setVisibility(View.GONE);
					statusText.setText(getResources().getString(
							R.string.order_manager_not_payment));
					statusButton.setText(getResources().getString(
							R.string.order_manager_pay));
					editButton.setVisibility(View.GONE);
				} else if (orderDetails.payment.status.equals("SUCCESS")) {
					findViewById(R.id.order_details_mall_info_layout)
							.setVisibility(View.VISIBLE);
					statusText.setText(getResources().getString(
							R.string.order_manager_completed));
					statusButton.setVisibility(View.GONE);
					editButton.setVisibility(View.GONE);
				} else if (orderDetails.payment.status.equals("CANCEL")) {
					findViewById(R.id.order_details_mall_info_layout)
							.setVisibility(View.GONE);
					statusText.setText(getResources().getString(
							R.string.order_manager_cancel));
					statusButton.setVisibility(View.GONE);
					editButton.setVisibility(View.GONE);
				} else if (orderDetails.payment.status.equals("SEND")) {
					findViewById(R.id.order_details_mall_info_layout)
							.setVisibility(View.VISIBLE);
					statusText.setText(getResources().getString(
							R.string.order_manager_send));
					statusButton.setVisibility(View.GONE);
					editButton.setVisibility(View.GONE);
				}

				timeText.setText(getString(R.string.order_details_time,
						orderDetails.payment.createDateTime));
				numberText.setText(getString(R.string.order_details_no,
						orderDetails.payment.requestId));
				moneyText.setText("￥"
						+ AppUtils.formatMoneyString(orderDetails.payment.totalPrice));
				// totalPrice must be a numeric string here, because Double.parseDouble throws on
				// null or on text that is not a number.
				m = m + Double.parseDouble(orderDetails.payment.totalPrice);
				// Provisional text that is always overwritten at the end of the method with the
				// total including freight.
				totalMoneyText.setText("￥" + orderDetails.payment.totalPrice);
				if (orderDetails.payment.goodsList != null) {
					ArrayList<GoodsInfo> itemList = orderDetails.payment.goodsList;
					int count = 0;
					// Adds up item quantities, not rows: items with counts 2 and 3 show 5.
					for (int i = 0; i < itemList.size(); i++) {
						count = count + itemList.get(i).count;
					}
					goodsCountText.setText(getString(R.string.order_manager_num,
							count));
					goodsAdapter = new OrderDetailsAdapter(this);
					goodsAdapter.setOrders(orderDetails.payment.goodsList);
					goodsList.setAdapter(goodsAdapter);
					// Sizes the list to fit every row: each row gets dipToPx(92) + 1 pixels. For
					// example, if dipToPx returns 184, then three items give 185 × 3 = 555.
					goodsList.getLayoutParams().height = (AppUtils.dipToPx(this, 92.0f) + 1)
							* orderDetails.payment.goodsList.size();
				}
			}

			// A missing or empty name or phone falls back to the consignee-null string inside the
			// same format.
			if (orderDetails.category != null) {
				if (orderDetails.category.name != null
						&& !"".equals(orderDetails.category.name)) {
					recipientsText.setText(String.format(
							getString(R.string.order_details_recipients),
							orderDetails.category.name));
				} else {
					recipientsText
							.setText(String.format(
									getString(R.string.order_details_recipients),
									getString(R.string.order_manager_consignee_null)));
				}
				if (orderDetails.category.phone != null
						&& !"".equals(orderDetails.category.phone)) {
					phoneText.setText(String.format(
							getString(R.string.order_details_phone),
							orderDetails.category.phone));
				} else {
					phoneText
							.setText(String.format(
									getString(R.string.order_details_phone),
									getString(R.string.order_manager_consignee_null)));

				}
				// The address line appears only when detail is non-empty. Province, city, region
				// and detail are joined with no separator: province "A", city "A", region "B",
				// detail "C" gives "ABC".
				if (orderDetails.category.detail != null
						&& !"".equals(orderDetails.category.detail)) {
					String address = "";
					if (orderDetails.category.province != null)
						address = orderDetails.category.province;
					// the city is skipped when it repeats the province
					if (orderDetails.category.city != null
							&& !address.equals(orderDetails.category.city))
						address = address + orderDetails.category.city;
					if (orderDetails.category.region != null)
						address = address + orderDetails.category.region;
					address = address + orderDetails.category.detail;
					addressText.setText(String.format(
							getString(R.string.order_details_address), address));
					addressText.setVisibility(View.VISIBLE);
				} else
					addressText.setVisibility(View.GONE);
			}
			// Freight is added to the total only when present and non-empty, and it must be
			// numeric like totalPrice.
			if (orderDetails.region != null) {
				if (orderDetails.region.freight != null
						&& !"".equals(orderDetails.region.freight)) {
					m = m + Double.parseDouble(orderDetails.region.freight);
				}
				if (orderDetails.region.expressCode != null
						&& !"".equals(orderDetails.region.expressCode)) {
					expressText.setVisibility(View.VISIBLE);
					expressText.setText(getString(
							R.string.order_details_express_no,
							orderDetails.region.expressCode));
				} else
					expressText.setVisibility(View.GONE);
			}

			// goodsName holds the payment method code here; an unrecognized code shows the label
			// with nothing after it.
			if (orderDetails.goodsName != null) {
				String payType = getString(R.string.order_details_pay_type);
				if (orderDetails.goodsName.equals("EXPRESS"))
					payType += getString(R.string.pay_type_express);
				else if (orderDetails.goodsName.equals("POS"))
					payType += getString(R.string.pay_type_ls_pos);
				else if (orderDetails.goodsName.equals("ALIPAY"))
					payType += getString(R.string.pay_type_alipay);
				else if (orderDetails.goodsName.equals("WEIXIN"))
					payType += getString(R.string.pay_type_wx);
				else if (orderDetails.goodsName.equals("TSPOS"))
					payType += getString(R.string.pay_type_ts_pos);

				payTypeText.setText(payType);
				payTypeText.setVisibility(View.VISIBLE);
			} else
				payTypeText.setVisibility(View.GONE);

			// The agency line needs both skuCode and imageUrl to be non-empty. A skuCode of "0"
			// picks the first format and anything else picks the second, each formatted with
			// imageUrl.
			if (orderDetails.skuCode == null || "".equals(orderDetails.skuCode)
					|| orderDetails.imageUrl == null
					|| "".equals(orderDetails.imageUrl))
				agencyTypeText.setVisibility(View.GONE);
			else {
				if ("0".equals(orderDetails.skuCode))
					agencyTypeText.setText(getString(
							R.string.order_details_agency_type1,
							orderDetails.imageUrl));
				else
					agencyTypeText.setText(getString(
							R.string.order_details_agency_type2,
							orderDetails.imageUrl));
				agencyTypeText.setVisibility(View.VISIBLE);
			}

			// Replaces the provisional payment-only total with payment plus freight.
			totalMoneyText.setText("￥" + AppUtils.formatMoney(m));
		}
	}

	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.order_details_status_btn: {
				// NOT_SEND opens the send screen for this order with request 2. NOT_PAID shows a
				// dialog and queries the order again by orderId, answered through resultCallback.
				// Other statuses do nothing.
				if (orderDetails.payment.status.equals("NOT_SEND")) {
					intent.setClass(this, OrderSendGoodsActivity.class);
					intent.putExtra("orderId", orderDetails.orderId);
					startActivityForResult(intent, 2);
				} else if (orderDetails.payment.status.equals("NOT_PAID")) {
					MessageUtil.showDialog(this, false, false, null);
					ArrayList<String> ids = new ArrayList<String>();
					ids.add(orderDetails.orderId);
					TradeApi.getInstance().queryOrdersByIds(ids, resultCallback);
				}

				break;
			}
			// Passes the current address when there is one, and asks the address screen to return
			// a result under request 1.
			case R.id.order_details_edit_btn: {
				intent.setClass(this, MallAddressActivity.class);
				if (orderDetails.category != null)
					intent.putExtra("mallAddressBean", orderDetails.category);
				intent.putExtra("isActivityForResult", true);
				startActivityForResult(intent, 1);
				break;
			}
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Only request 1 (the address edit) is handled; the result of the send-goods screen
		// (request 2) falls to the default case and changes nothing here.
		if (resultCode == RESULT_OK && result != null) {
			switch (requestCode) {
			case 1:
				try {
					AddressInfo itemBean = (AddressInfo) result
							.getSerializableExtra("addressBean");
					if (itemBean != null) {
						// The returned address replaces the order's category, then the whole
						// screen is rebound from orderDetails.
						orderDetails.category = itemBean;
						bindOrderDetails();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}
}
