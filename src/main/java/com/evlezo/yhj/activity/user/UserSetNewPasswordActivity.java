/*
 * Screen for setting a new password after a phone check. It takes the phone and captcha id from
 * the intent and starts a countdown at once, with the resend button disabled. On submit it checks
 * the SMS code and the two password fields, then calls setNewPassword. Helper classes handle
 * resend results, submit results and the countdown, sharing this activity's package-visible
 * fields.
 */
package com.evlezo.yhj.activity.user;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.SingleButtonDialog;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.captcha.CaptchaManager;
import com.evlezo.yhj.captcha.KaptchaIdResult;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.image.AppUtils;

/**
 * 用户设置新密码界面
 * 
 */
public class UserSetNewPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView promptText;
	private EditText codeInput;
	/**
	 * Package-visible, as are phone, kaptchaId, countdown and progressHelper, so that helpers in
	 * this package can reach them.
	 */
	TextView sendCodeButton;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private Button submitButton;

	String phone;
	String kaptchaId;
	private Thread countdownThread;
	SingleButtonDialog progressHelper;
	/**
	 * Start value of the resend countdown: 90 here, where the registration screen uses 60.
	 */
	int countdown = 90;

	private ResponseCallback<KaptchaIdResult> sendCodeCallback = new SetPasswordCaptchaHandler(
			this);
	private ResponseCallback<ApiResponse> submitCallback = new SetPasswordResultHandler(
			this);
	View.OnClickListener clickListener = new SuccessDialogConfirmListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_new_password_layout);
		initViews();
		// The countdown starts on entry, after initViews has disabled the send button.
		startCountdown();
	}

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		initTitleBar();
		phone = getIntent().getStringExtra("phone");
		kaptchaId = getIntent().getStringExtra("kaptchaId");
		promptText = (TextView) findViewById(R.id.set_new_pwd_prompt);
		// A missing phone is shown as an empty string rather than the text "null".
		promptText.setText(String.format(
				getString(R.string.user_set_new_pwd_prompt), phone == null ? ""
						: phone));
		codeInput = (EditText) findViewById(R.id.set_new_pwd_code);
		sendCodeButton = (TextView) findViewById(R.id.set_new_pwd_code_send);
		sendCodeButton.setEnabled(false);
		sendCodeButton.setOnClickListener(this);
		newPwdInput = (EditText) findViewById(R.id.set_new_pwd_new);
		confirmPwdInput = (EditText) findViewById(R.id.set_new_pwd_confirm);
		submitButton = (Button) findViewById(R.id.set_new_pwd_submit);
		submitButton.setOnClickListener(this);
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.user_set_new_pwd);
		((LinearLayout) findViewById(R.id.title_left_btn))
				.setOnClickListener(new SetPasswordBackListener(this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.set_new_pwd_code_send: {
			MessageUtil.showDialog(this, false, false, null);
			// Asks for a new captcha id for the same phone; SetPasswordCaptchaHandler handles the
			// reply.
			CaptchaManager.getInstance().fetchKaptchaId(
					phone,
					"",
					sendCodeCallback);
			break;
		}
		case R.id.set_new_pwd_submit: {
			// The checks run in order: code, then password, then confirmation. Each failure shows
			// one prompt and stops through break.
			String kaptchaCode = codeInput.getText().toString().trim();
			if (kaptchaCode == null || "".equals(kaptchaCode)) {
				MessageUtil.showToast(
						this,
						getResources().getString(
								R.string.user_set_new_pwd_code_prompt));
				break;
			}
			// The password is not trimmed, so spaces count toward its length.
			String password = newPwdInput.getText().toString();
			if (password == null || "".equals(password)) {
				MessageUtil.showToast(this, getResources().getString(
						R.string.login_edit_pwd_prompt1));
				break;
			} else if (password.length() < 8) {
				// Short passwords get their own prompt first. A 7-character entry stops here,
				// before isPasswordValid is called with 8 and 20.
				MessageUtil.showToast(this, getResources().getString(
						R.string.login_edit_pwd_prompt2));
				break;
			} else if (!AppUtils.isPasswordValid(password, 8, 20)) {
				MessageUtil.showToast(this, getResources().getString(
						R.string.login_edit_pwd_prompt3));
				break;
			}
			String confirmPwd = confirmPwdInput.getText().toString();
			if (confirmPwd == null || "".equals(confirmPwd)) {
				MessageUtil.showToast(this, getResources().getString(
						R.string.user_set_new_pwd_pwd_prompt3));
				break;
			} else if (!confirmPwd.equals(password)) {
				// The confirmation must match exactly, including case and spaces.
				MessageUtil.showToast(this, getResources().getString(
						R.string.user_set_new_pwd_pwd_prompt2));
				break;
			}

			// Skipped while the loading dialog is showing, which keeps a second tap from sending a
			// duplicate request.
			if (!MessageUtil.isDialogShowing()) {
				MessageUtil.showDialog(this, false, false, null);
				AccountManager.getInstance().setNewPassword(phone, kaptchaId,
						kaptchaCode, password, submitCallback);
			}
			break;
		}
		}
	}

	/**
	 * Each call starts a new SetPasswordCountdownThread; the field keeps only the latest one.
	 */
	final void startCountdown() {
		countdownThread = new SetPasswordCountdownThread(this);
		countdownThread.start();
	}

	/**
	 * Touches that reach the activity hide the soft keyboard. Errors, for example when no view has
	 * focus, are printed and ignored.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.RESULT_UNCHANGED_SHOWN);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onTouchEvent(event);
	}
}
