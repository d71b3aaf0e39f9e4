/*
 * Edits a mall delivery address: name, phone, a region picked on another screen, the detail line
 * and the postcode. loadAddress fills the fields from the AddressInfo passed as "mallAddressBean"
 * and saves a copy as the baseline. The back key goes through confirmBack, which compares the
 * screen with that baseline. It then shows a discard prompt or hides the keyboard and finishes. A
 * region pick returns through onActivityResult with request code 1 and writes codes into
 * addressBean, because the region is not typed text. Saving and server responses are handled by
 * separate listener and callback objects that are given this activity.
 */
package com.evlezo.yhj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.AddressInfo;
import com.evlezo.yhj.api.order.model.ExpressBean;
import com.evlezo.yhj.api.order.model.RegionTreeNode;

public class MallAddressActivity extends BaseActivity {

	EditText nameEdit;
	EditText phoneEdit;
	TextView cityText;
	EditText detailEdit;
	EditText postcodeEdit;
	boolean activityForResult;

	ExpressBean expressBean;

	DoubleButtonDialog backDialog;

	/**
	 * The working address. Province, city and region are updated here by the picker, while name,
	 * phone, detail and postcode are read straight from the edit fields when compared.
	 */
	AddressInfo addressBean = new AddressInfo();
	/**
	 * A snapshot taken once loading ends, and the baseline that isAddressChanged compares against.
	 */
	private AddressInfo originalAddressBean = new AddressInfo();

	// 选择城市监听
	private View.OnClickListener cityClickListener = new CityClickListener(this);

	// 保存地址监听
	private View.OnClickListener saveClickListener = new MallAddressSaveClickListener(this);

	private View.OnClickListener backConfirmListener = new MallAddressCloseClickListener(
			this);

	private View.OnClickListener backCancelListener = new MallAddressDismissClickListener(
			this);

	ResponseCallback addressCallback = new MallAddressSubmitHandler(this);

	ResponseCallback expressCallback = new MallAddressResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_address_layout);

		initViews();
		// Must run after initViews, because it writes into the views.
		loadAddress();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews() {
		initTitleBar();

		nameEdit = (EditText) findViewById(R.id.mall_address_name);
		phoneEdit = (EditText) findViewById(R.id.mall_address_phone);
		cityText = (TextView) findViewById(R.id.mall_address_city);
		cityText.setOnClickListener(cityClickListener);
		detailEdit = (EditText) findViewById(R.id.mall_address_detail);
		postcodeEdit = (EditText) findViewById(R.id.mall_address_postcode);
	}

	private void initTitleBar() {
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText(R.string.mall_address);

		LinearLayout leftButton = (LinearLayout) findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(new MallAddressPickerClickListener(this));

		LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title_right_text_layout);
		rightLayout.setVisibility(View.VISIBLE);
		rightLayout.setOnClickListener(saveClickListener);
		TextView rightText = (TextView) findViewById(R.id.title_right_text_layout_text);
		rightText.setText(getString(R.string.save));
	}

	/**
	 * 在界面上显示收货地址信息
	 */
	private void loadAddress() {
		expressBean = (ExpressBean) getIntent().getSerializableExtra(
				"expressBean");
		activityForResult = getIntent().getBooleanExtra(
				"isActivityForResult", false);
		addressBean = (AddressInfo) getIntent().getSerializableExtra(
				"mallAddressBean");

		if(addressBean != null){
			if (addressBean.name != null && !"".equals(addressBean.name)) {
				nameEdit.setText(addressBean.name);
				try{
					// Puts the cursor after the preset name.
					nameEdit.setSelection(addressBean.name.length());
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
	
			if (addressBean.phone != null && !"".equals(addressBean.phone)) {
				phoneEdit.setText(addressBean.phone);
			}
	
			// Joins province and city with "-" and leaves out the city when it equals the text so
			// far. Province "A" with city "A" gives "A", and with city "B" gives "A-B".
			String cityStr = "";
			if (addressBean.province != null && !"".equals(addressBean.province)) {
				cityStr = cityStr + addressBean.province;
			}
			if (addressBean.city != null
					&& !(cityStr.equals(addressBean.city))) {
				cityStr = cityStr + "-" + addressBean.city;
			}
			if (!"".equals(cityStr)) {
				cityText.setText(cityStr);
			}
	
			if (addressBean.detail != null && !"".equals(addressBean.detail)) {
				detailEdit.setText(addressBean.detail);
			}
	
			if (addressBean.postcode != null && !"".equals(addressBean.postcode)) {
				postcodeEdit.setText(addressBean.postcode);
			}
		}else{
			// With no address passed, an empty bean keeps the later copy and comparisons working
			// on an object that is not null.
			addressBean = new AddressInfo();
		}
		
		// Taken after every field is set, so an untouched screen compares equal to it.
		originalAddressBean = addressBean.copy();
	}

	/**
	 * 返回确认
	 */
	final void confirmBack() {
		if (isAddressChanged()) {
			if (backDialog == null) {
				backDialog = new DoubleButtonDialog(this,
						getString(R.string.mall_address_back_prompt),
						backConfirmListener, backCancelListener);
			}
			if (!backDialog.isShowing()) {
				backDialog.show();
			}
		} else {
			try{
				InputMethodManager imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}catch (Exception e) {
				e.printStackTrace();
			}
			
			finish();
		}
	}

	/**
	 * 返回时收货地址是否有改变
	 * 
	 * @return true 已改变， false 未改变
	 */
	private boolean isAddressChanged() {
		boolean flag = true;
		String name = nameEdit.getText().toString().trim();
		if (!originalAddressBean.name.equals(name)) {
			return flag;
		}

		String phone = phoneEdit.getText().toString().trim();
		if (!originalAddressBean.phone.equals(phone)) {
			return flag;
		}

		if (!originalAddressBean.province.equals(addressBean.province)) {
			return flag;
		}

		if (!originalAddressBean.city.equals(addressBean.city)) {
			return flag;
		}
		
		if(!originalAddressBean.region.equals(addressBean.region)){
			return flag;
		}

		String region = detailEdit.getText().toString().trim();
		if (!originalAddressBean.detail.equals(region)) {
			return flag;
		}

		String postcode = postcodeEdit.getText().toString().trim();
		if (!originalAddressBean.postcode.equals(postcode)) {
			return flag;
		}

		return !flag;
	}

	/**
	 * Only RESULT_OK with request code 1 is handled. It stores the province, city and region codes
	 * and shows them joined by "-". Province "P", city "P" and region "R" give "P-R", and city "C"
	 * gives "P-C-R".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (resultCode) {
		case RESULT_OK:

			switch (requestCode) {
			case 1:
				if (data != null) {
					RegionTreeNode provinceBean = (RegionTreeNode) data
							.getSerializableExtra("provinceBean");
					RegionTreeNode cityBean = (RegionTreeNode) data
							.getSerializableExtra("cityBean");
					RegionTreeNode regionBean = (RegionTreeNode) data
							.getSerializableExtra("regionBean");

					addressBean.province = provinceBean.code;
					addressBean.city = cityBean.code;
					addressBean.region = regionBean.code;

					String cityStr = provinceBean.code;
					if (!cityStr.equals(cityBean.code)) {
						cityStr = cityStr + "-" + cityBean.code;
					}
					cityStr = cityStr + "-" + regionBean.code;
					cityText.setText(cityStr);
				}
				break;
			}
			break;

		}
	}

	/**
	 * Back closes an open prompt first; otherwise it asks confirmBack. The key is consumed either
	 * way.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backDialog != null && backDialog.isShowing()) {
				backDialog.dismiss();
			} else {
				confirmBack();
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
