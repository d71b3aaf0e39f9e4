/*
 * Third registration step, which collects company details. The phone, captcha id and SMS code
 * arrive by intent from the code screen, and the area comes back from a city picker through
 * onActivityResult. Submit checks the fields in order and stops with a prompt at the first
 * failure. Otherwise it builds a CompanyInfo and sends it, with the three intent values, to the
 * registration call.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.CitySelectActivity;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.login.model.CompanyInfo;
import com.evlezo.yhj.api.order.model.AddressInfo;
import com.evlezo.yhj.api.order.model.RegionTreeNode;
import com.evlezo.yhj.image.AppUtils;

/**
 * 注册界面三
 * 
 */
public class UserRegisterThirdActivity extends BaseActivity {

	private EditText companyInput;
	private LinearLayout areaLayout;
	private TextView areaText;
	private EditText nameInput;
	private EditText phoneInput;
	private EditText urlInput;
	private EditText refereeInput;
	private Button submitButton;
	private String phone;
	private String kaptchaId;
	private String kaptchaCode;
	/**
	 * Never null. Only onActivityResult fills it, so submit fails the area check until a city is
	 * picked.
	 */
	private AddressInfo areaInfo = new AddressInfo();
	/**
	 * Guards against duplicate submits. It is set on entry, cleared on each validation failure,
	 * and left true once the request is sent.
	 */
	boolean submitting = false;

	private ResponseCallback registerCallback = new UserRegisterThirdResponseHandler(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_third_layout);
		initViews();
		readIntent();
	}

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		initTitleBar();
		companyInput = (EditText) findViewById(R.id.register_third_company_edit);
		areaLayout = (LinearLayout) findViewById(R.id.register_third_area_layout);
		areaLayout.setOnClickListener(this);
		areaText = (TextView) findViewById(R.id.register_third_area_text);
		nameInput = (EditText) findViewById(R.id.register_third_name_edit);
		phoneInput = (EditText) findViewById(R.id.register_third_phone_edit);
		urlInput = (EditText) findViewById(R.id.register_third_url_edit);
		refereeInput = (EditText) findViewById(R.id.register_third_referee_edit);
		submitButton = (Button) findViewById(R.id.register_third_btn);
		submitButton.setOnClickListener(this);
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.register_user_info);
		((LinearLayout) findViewById(R.id.title_left_btn))
				.setOnClickListener(new ThirdBackListener(this));
	}

	private void readIntent() {
		phone = getIntent().getStringExtra("phone");
		kaptchaId = getIntent().getStringExtra("kaptchaId");
		kaptchaCode = getIntent().getStringExtra("kaptchaCode");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();

		switch (id) {
		case R.id.register_third_area_layout: {
			closeInputMethod();
			Intent intent = new Intent();
			intent.setClass(this, CitySelectActivity.class);
			// Request code 1 must match the check in onActivityResult.
			intent.putExtra("type", 1);
			startActivityForResult(intent, 1);
			break;
		}
		case R.id.register_third_btn: {
			if (!submitting) {
				submitting = true;
				// Values are trimmed, so input made only of spaces counts as empty.
				String companyName = companyInput.getText().toString().trim();
				if (companyName == null || "".equals(companyName)) {
					MessageUtil.showToast(this,
							getString(R.string.register_third_company_primpt));
					submitting = false;
					return;
				}
				// Both the province code and the city code must be set; picking a pair fills both
				// at once.
				if (areaInfo == null || areaInfo.province == null
						|| "".equals(areaInfo.province)
						|| areaInfo.city == null
						|| "".equals(areaInfo.city)) {
					MessageUtil.showToast(this,
							getString(R.string.register_third_area_prompt));
					submitting = false;
					return;
				}
				String contactName = nameInput.getText().toString().trim();
				if (contactName == null || "".equals(contactName)) {
					MessageUtil.showToast(this,
							getString(R.string.register_third_name_prompt));
					submitting = false;
					return;
				}
				String contactPhone = phoneInput.getText().toString().trim();
				if (contactPhone == null || "".equals(contactPhone)) {
					MessageUtil.showToast(this,
							getString(R.string.register_third_phone_prompt));
					submitting = false;
					return;
				} else if (!AppUtils.isPhoneNumber(contactPhone)) {
					// A non-empty number that fails AppUtils.isPhoneNumber gets a separate prompt.
					MessageUtil.showToast(this,
							getString(R.string.register_third_phone_prompt1));
					submitting = false;
					return;
				}

				closeInputMethod();

				// Website and referee are optional and may be sent as empty strings.
				String url = urlInput.getText().toString().trim();
				String referee = refereeInput.getText().toString().trim();

				CompanyInfo companyInfo = new CompanyInfo();
				companyInfo.companyPersonalName = companyName;
				companyInfo.province = areaInfo.province;
				// The picked city code is sent as the region.
				companyInfo.region = areaInfo.city;
				companyInfo.contactName = contactName;
				companyInfo.contactPhone = contactPhone;
				companyInfo.website = (url == null) ? "" : url;
				companyInfo.recommendPeople = (referee == null) ? "" : referee;

				// The loading dialog stays up while the request runs.
				MessageUtil.showDialog(this, false, false, null);

				// Sends the verified phone, captcha id and SMS code together with the form.
				AccountManager.getInstance().submitCompanyInfo(phone, kaptchaId,
						kaptchaCode, companyInfo, registerCallback);
			}
			break;
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a confirmed result from the picker request (code 1) is used; a cancelled pick
		// leaves the previous area unchanged.
		if (resultCode == RESULT_OK && requestCode == 1) {
			if (data != null) {
				// The picker returns the province and city as serializable RegionTreeNode extras.
				RegionTreeNode provinceNode = (RegionTreeNode) data
						.getSerializableExtra("provinceBean");
				RegionTreeNode cityNode = (RegionTreeNode) data
						.getSerializableExtra("cityBean");
				areaInfo.province = provinceNode.code;
				areaInfo.city = cityNode.code;

				// The label is the province code, plus "-" and the city code when the two differ.
				// Province P with city C shows "P-C", and equal codes show just "P".
				String province = provinceNode.code;

				if (!province.equals(cityNode.code)) {
					province += "-" + cityNode.code;
				}

				areaText.setText(province);
			}
		}
	}

}
