/*
 * Checks the address form in a fixed order: name, phone, city, detail, postcode. It stops at the
 * first problem and shows a toast for that field. Only when every check passes are the values
 * copied into the activity's addressBean. The keyboard is then hidden, a progress dialog shown and
 * the bean sent through TradeApi.updateAddress with the activity's addressCallback. City is only
 * checked for presence; its text is not written into the bean here.
 */
package com.evlezo.yhj.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.api.TradeApi;

class MallAddressSaveClickListener implements View.OnClickListener {

	private final MallAddressActivity activity;

	MallAddressSaveClickListener(MallAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Lengths are counted after trimming. A name of 2 to 15 characters passes; a 1-character
		// or 16-character name gets the prompt toast.
		String name = this.activity.nameEdit.getText().toString().trim();
		if (name == null || "".equals(name)) {
			MessageUtil.showToast(this.activity, this.activity.getString(R.string.mall_address_name_hint));
			return;
		} else if (name.length() < 2 || name.length() > 15) {
			MessageUtil.showToast(this.activity, this.activity.getString(R.string.mall_address_name_prompt));
			return;
		}

		// Phone must be exactly 11 characters, with no digit check, so 10 or 12 characters fail
		// and any 11 pass.
		String phone = this.activity.phoneEdit.getText().toString().trim();
		if (phone == null || "".equals(phone)) {
			MessageUtil.showToast(this.activity, this.activity.getString(R.string.mall_address_phone_hint));
			return;
		} else if (phone.length() != 11) {
			MessageUtil.showToast(this.activity, this.activity.getString(R.string.mall_address_phone_prompt));
			return;
		}

		String cityName = this.activity.cityText.getText().toString().trim();
		if (cityName == null || "".equals(cityName)) {
			MessageUtil.showToast(this.activity, this.activity.getString(R.string.mall_address_city_prompt));
			return;
		}

		// Detail accepts 5 to 60 characters; 4 or 61 are rejected.
		String detail = this.activity.detailEdit.getText().toString().trim();
		if (detail == null || "".equals(detail)) {
			MessageUtil.showToast(this.activity, this.activity.getString(R.string.mall_address_detail_hint));
			return;
		} else if (detail.length() < 5 || detail.length() > 60) {
			MessageUtil.showToast(this.activity, this.activity.getString(R.string.mall_address_detail_prompt));
			return;
		}

		// Postcode must be exactly 6 characters, again with no digit check.
		String postcode = this.activity.postcodeEdit.getText().toString().trim();
		if (postcode == null || "".equals(postcode)) {
			MessageUtil.showToast(this.activity, this.activity.getString(R.string.mall_address_postcode_hint));
			return;
		} else if (postcode.length() != 6) {
			MessageUtil.showToast(this.activity, this.activity.getString(R.string.mall_address_postcode_prompt));
			return;
		}

		// The bean is written only after all checks pass, so a rejected form leaves it unchanged.
		this.activity.addressBean.name = name;
		this.activity.addressBean.phone = phone;
		this.activity.addressBean.detail = detail;
		this.activity.addressBean.postcode = postcode;

		try {
			((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The progress dialog stays up until a reply handler calls dismissDialog.
		MessageUtil.showDialog(this.activity, false, false, null);
		TradeApi.getInstance().updateAddress(this.activity.addressBean, this.activity.addressCallback);
	}
}
