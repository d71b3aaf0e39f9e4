/*
 * Runs the forgotten-password form, where the user enters a phone number or email plus an image
 * captcha. onCreate requests a captcha through CaptchaManager; codeCallback handles the result,
 * and loadCodeImage draws a fetched image URL. Submit validates the inputs and calls
 * AccountManager.resetPassword with the typed code and codeKey, showing the loading dialog until
 * resetCallback handles the reply. The requesting flag blocks overlapping captcha requests and is
 * cleared on every resume.
 */
package com.evlezo.yhj.activity.user;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.captcha.CaptchaManager;
import com.evlezo.yhj.captcha.KaptchaResult;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.volley.toolbox.ImageLoader;

public class UserForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * While true, requestCode does nothing; this class itself clears it only in onResume.
	 */
	boolean requesting;
	
	private EditText phoneEdit;
	private EditText codeEdit;
	ImageView codeImage;
	private TextView codeChange;
	private Button submitButton;
	
	String phone;
	private String code;
	
	/**
	 * Sent with the typed code in resetPassword; this class never assigns it itself.
	 */
	String codeKey;
	
	/**
	 * True when the last submitted account passed the phone check, false when it was accepted only
	 * for containing '@'.
	 */
	boolean isPhone = true;
	
	private ResponseCallback<KaptchaResult> codeCallback = new ForgetPasswordCodeHandler(this);
	
	private ResponseCallback resetCallback = new ForgetPasswordSendHandler(this);
	
	ResponseCallback sendCallback = new ForgetPasswordNextStepHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_layout);
		initViews();
		requestCode();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		requesting = false;
	}
	
	private void initViews() {
		initTitle();
		phoneEdit = (EditText)findViewById(R.id.forget_pwd_phone_edit);
		codeEdit = (EditText)findViewById(R.id.forget_pwd_code_edit);
		codeImage = (ImageView)findViewById(R.id.forget_pwd_code_image);
		codeChange = (TextView)findViewById(R.id.forget_pwd_code_change);
		codeChange.setOnClickListener(this);
		submitButton = (Button)findViewById(R.id.forget_pwd_submit);
		submitButton.setOnClickListener(this);
	}
	
	private void initTitle() {
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setText(R.string.user_forget_pwd);
		LinearLayout backButton = (LinearLayout)findViewById(R.id.title_left_btn);
		backButton.setOnClickListener(new ForgetPasswordBackListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forget_pwd_code_change:
			requestCode();
			break;
		case R.id.forget_pwd_submit: {
			phone = phoneEdit.getText().toString().trim();
			code = codeEdit.getText().toString().trim();
			if (phone == null || "".equals(phone)) {
				MessageUtil.showToast(this, 
						getResources().getString(R.string.user_forget_pwd_phone_prompt));
				return;
			}
			// An input like 'a@b' fails the phone check but passes on the '@', so isPhone becomes
			// false; the '@' test is the only email check.
			boolean isP = AppUtils.isPhoneNumber(phone);
			boolean isE = phone.contains("@");
			if (!isP && !isE) {
				MessageUtil.showToast(this,
						getResources().getString(R.string.user_forget_pwd_phone_prompt1));
				return;
			}
			if(isP)
				isPhone = true;
			else
				isPhone = false;
			if (code == null || "".equals(code)) {
				MessageUtil.showToast(this,
						getResources().getString(R.string.user_forget_pwd_code_prompt));
				return;
			}
			
			// Skipping while the loading dialog is up stops a second tap from sending a duplicate
			// reset request.
			if (!MessageUtil.isDialogShowing()) {
				MessageUtil.showDialog(this, false, false, null);
				AccountManager.getInstance().resetPassword(phone, code,
						codeKey, resetCallback);
			}
			break;
		}
		default :
			break;
		}
		
	}
	
	final void requestCode() {
		if (!requesting) {
			requesting = true;
			// Clearing the old image first keeps a stale captcha from showing while the new one
			// loads.
			codeImage.setImageBitmap(null);
			CaptchaManager.getInstance().requestKaptcha(codeCallback);
		}
	}
	
	final void loadCodeImage(String url) {
		ImageLoader imageLoader = new ImageLoader(ApplicationController
				.getInstance().getBitmapRequestQueue(), ApplicationController
				.getInstance().getImageCache());
		// Default image 0 means no placeholder while loading; code_load_error is shown if the
		// fetch fails.
		imageLoader.get(url,
				ImageLoader.getImageListener(codeImage, 0, R.drawable.code_load_error), 0);
	}
	
	/**
	 * A down touch that reaches the activity hides the soft keyboard. When nothing has focus,
	 * getCurrentFocus returns null, and the resulting exception is caught and printed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {    
		if (event.getAction() == MotionEvent.ACTION_DOWN) {    
			try {
				InputMethodManager manager = ((InputMethodManager) this
						.getSystemService(INPUT_METHOD_SERVICE));
				manager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return super.onTouchEvent(event);    
	}
}
