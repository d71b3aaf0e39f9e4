/*
 * Confirms shipment of the order whose id arrives in the "orderId" extra, with two choices: ship
 * without express, or ship by express with a tracking number and a company picked from a list. The
 * first time express is chosen, an empty expressList makes the screen show a waiting dialog and
 * request the list through TradeApi instead of switching the view. The chosen mode is held in
 * shipEnabled, which also decides whether leaving the screen asks for confirmation. A result with
 * request code 1 and a true "isSuccee" extra sends the user back to the order manager.
 */
package com.evlezo.yhj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.adapter.OrderExpressAdapter;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.api.order.model.AddressResult;
import com.evlezo.yhj.api.order.model.ExpressBean;
import com.evlezo.yhj.api.order.model.RegionListResult;

import java.util.ArrayList;

public class OrderSendGoodsActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout notLayout;
	ImageView notCheckImage;
	private LinearLayout expressLayout;
	
	ImageView expressCheckImage;
	private ImageView scanCodeButton;
	ImageView expandImage;
	EditText numberEdit;
	RelativeLayout numberLayout;
	LinearLayout expressListLayout;
	
	
	private ListView listView;
	OrderExpressAdapter expressAdapter;
	String orderId;
	ExpressBean selectedExpress;
	TextView nextText;
	DoubleButtonDialog backDialog;
	
	/**
	 * While this list is empty, clicking the express option requests the company list instead of
	 * showing it.
	 */
	ArrayList<ExpressBean> expressList = new ArrayList<ExpressBean>();
	/** is ship or not */
	boolean shipEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirm_ship_layout);
		orderId = getIntent().getStringExtra("orderId");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		initTitle();
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.order_confirm_ship_prompt);
		// Touches on the prompt area, the express row and the express list each go to a separate
		// listener class that is given this activity.
		topLayout.setOnTouchListener(new PromptTouchListener(this));
		notLayout = (LinearLayout) findViewById(R.id.order_confirm_ship_not_layout);
		notLayout.setOnClickListener(this);
		notCheckImage = (ImageView) findViewById(R.id.order_confirm_ship_not_image);
		expressLayout = (LinearLayout) findViewById(R.id.order_confirm_ship_express_layout);
		expressLayout.setOnClickListener(this);
		expressLayout.setOnTouchListener(new ExpressLayoutTouchListener(this));
		expressCheckImage = (ImageView) findViewById(R.id.order_confirm_ship_express_image);
		expandImage = (ImageView) findViewById(R.id.order_confirm_ship_express_expand);
		numberEdit = (EditText) findViewById(R.id.order_confirm_ship_number_edit);
		scanCodeButton = (ImageView) findViewById(R.id.order_confirm_ship_scan_code);
		scanCodeButton.setOnClickListener(scanListener);
		numberLayout = (RelativeLayout) findViewById(R.id.order_confirm_ship_number_layout);
		expressListLayout = (LinearLayout) findViewById(R.id.order_confirm_ship_express_list_layout);
		/** init the listView. */
		listView = (ListView) findViewById(R.id.order_confirm_ship_listview);
		listView.setOnItemClickListener(expressItemClickListener);
		listView.setOnTouchListener(new ExpressListTouchListener(this));
	}

	private void initTitle() {
		/** init the title text */
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(R.string.order_confirm_ship);

		/** init the back button */
		LinearLayout backLayout = (LinearLayout) findViewById(R.id.title_left_btn);
		backLayout.setOnClickListener(new SendGoodsSubmitClickListener(this));

		/** init the finish layout */
		LinearLayout finishLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		finishLayout.setVisibility(View.VISIBLE);
		// The right title button reads "finish" while shipping without express and "next" once
		// express is chosen; its click goes to finishListener.
		finishLayout.setOnClickListener(finishListener);
		nextText = (TextView) findViewById(R.id.title_right_text_layout_text);
		nextText.setText(getString(R.string.finish));
	}

	/**
	 * The first call creates the adapter, attaches it and hands it expressList. Later calls only
	 * call notifyDataSetChanged, so they show changes only while the adapter still reads that same
	 * list object.
	 */
	final void refreshExpressList() {
		if (expressAdapter == null) {
			expressAdapter = new OrderExpressAdapter(this);
			listView.setAdapter(expressAdapter);
			expressAdapter.setItems(expressList);
		} else {
			expressAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Leaving asks for confirmation only when express is chosen and the trimmed tracking number is
	 * not empty; otherwise the keyboard is hidden and the activity closes. The dialog is built
	 * once and reused, and show is skipped while it is already visible.
	 */
	final void handleBack() {
		String ec = numberEdit.getText().toString().trim();
		if (shipEnabled && ec != null && !"".equals(ec)) {
			if (backDialog == null) {
				backDialog = new DoubleButtonDialog(this, getString(R.string.order_confirm_ship_back_prompt),
						confirmBackListener, cancelBackListener);
			}
			if (!backDialog.isShowing()) {
				backDialog.show();
			}
		} else {
			closeInputMethod();
			finish();
		}
	}
	
	/**
	 * Field initializers run when the activity is constructed, so these listeners and callbacks
	 * exist before initViews and initTitle register them.
	 */
	private View.OnClickListener confirmBackListener = new HideKeyboardExitClickListener(this);
	private View.OnClickListener cancelBackListener = new DismissDialogClickListener(this);
	private View.OnClickListener scanListener = new ScanCodeClickListener(this);
	private View.OnClickListener finishListener = new SendGoodsConfirmClickListener(this);
	ResponseCallback<AddressResult> expressListCallback = new MallAddressResponseListener(this);
	ResponseCallback<ApiResponse> shipResultCallback = new OrderSendGoodsResponseListener(this);
	private AdapterView.OnItemClickListener expressItemClickListener = new OrderSendGoodsItemClickListener(this);
	private ResponseCallback<RegionListResult> expressDetailCallback = new GoodsListResponseListener(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (resultCode == RESULT_OK) {
				// Request 0 carries a scanned tracking number, which is placed in numberEdit with
				// the cursor at the end.
				if (requestCode == 0 && data != null) {
					String result = data.getExtras().getString("result");
					if (result != null) {
						numberEdit.setText(result);
						numberEdit.setSelection(numberEdit.getText().toString().length());
					}
				} else if (requestCode == 1 && data != null) {
					// A missing "isSuccee" extra reads as false, and then nothing happens.
					boolean result = data.getExtras().getBoolean("isSuccee");
					if (result) {
						// On success the order manager is opened with index 2, which its getPage
						// maps to sendPage, and this screen closes.
						ExitToActivityBefore(OrderManagerViewPagerActivity.class);
						Intent intent = new Intent();
						intent.setClass(OrderSendGoodsActivity.this, OrderManagerViewPagerActivity.class);
						intent.putExtra("index", 2);
						startActivity(intent);
						finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_confirm_ship_not_layout:
		{
			// getCurrentFocus() returns null when no view has focus; the catch keeps that from
			// stopping the switch to the no-express state below.
			try {
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(OrderSendGoodsActivity.this.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Choosing no express hides the number entry, the express list and the expand arrow,
			// marks this option as checked and restores the "finish" label.
			shipEnabled = false;
			numberLayout.setVisibility(View.GONE);
			expressListLayout.setVisibility(View.GONE);
			expandImage.setVisibility(View.GONE);
			notCheckImage.setBackgroundResource(R.drawable.check_select);
			expressCheckImage.setBackgroundResource(R.drawable.check);
			nextText.setText(getString(R.string.finish));
		}
			break;
		case R.id.order_confirm_ship_express_layout:
			// With no companies loaded yet, this click only shows a waiting dialog and sends the
			// list request; the view is not switched to express.
			if (expressList.size() == 0) {
				MessageUtil.showDialog(this, false, false, null);
				TradeApi.getInstance().queryExpressList(expressDetailCallback);
			} else {
				// With the list present, express mode shows the number entry and the list and
				// relabels the title button "next".
				shipEnabled = true;
				numberLayout.setVisibility(View.VISIBLE);
				expressListLayout.setVisibility(View.VISIBLE);
				expandImage.setVisibility(View.VISIBLE);
				notCheckImage.setBackgroundResource(R.drawable.check);
				expressCheckImage.setBackgroundResource(R.drawable.check_select);
				nextText.setText(getString(R.string.next));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is always consumed: it dismisses an open confirmation dialog first, and only when
		// none is showing does it run handleBack.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if (backDialog != null && backDialog.isShowing()) {
				backDialog.dismiss();
			} else {
				handleBack();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
}
