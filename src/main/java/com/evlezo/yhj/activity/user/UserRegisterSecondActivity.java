/*
 * Second registration screen, where the SMS code is entered. It reads the phone and captcha id
 * from the intent and starts a 60-step countdown that locks the resend button. On submit it sends
 * the code for checking. SendCodeCallback and SecondVerifyCallback answer resends and checks, and
 * they read and write this activity's package-visible fields.
 */
package com.evlezo.yhj.activity.user;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.captcha.CaptchaManager;
import com.evlezo.yhj.captcha.KaptchaIdResult;
import com.evlezo.yhj.login.AccountManager;

/**
 * 验证码界面
 * 
 */
public class UserRegisterSecondActivity extends BaseActivity {

	private TextView promptText;
	private EditText codeInput;
	/**
	 * Package-visible so that SendCodeCallback can relabel and lock it.
	 */
	TextView sendCodeButton;
	Button submitButton;

	String phone;
	/**
	 * Replaced by each successful resend, so the code check uses the latest id.
	 */
	String kaptchaId;
	/**
	 * Set just before the check so that the verify callback can forward it to the next screen.
	 */
	String kaptchaCode;

	private TextWatcher textWatcher = new SecondCodeTextWatcher(this);
	private ResponseCallback<KaptchaIdResult> sendCodeCallback = new SendCodeCallback(
			this);
	private ResponseCallback<ApiResponse> submitCallback = new SecondVerifyCallback(
			this);

	private Thread countdownThread;

	/**
	 * Counted down by CountdownThread and reset to 60 by SendCodeCallback; the resend button stays
	 * locked while it is above zero.
	 */
	public int countdown = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_second_layout);
		// The views must exist before readIntent fills the prompt and before the countdown thread
		// updates the send button.
		initViews();
		readIntent();
		startCountdown(sendCodeButton);
	}

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		initTitleBar();
		promptText = (TextView) findViewById(R.id.register_second_prompt);
		codeInput = (EditText) findViewById(R.id.register_second_code);
		codeInput.addTextChangedListener(textWatcher);
		sendCodeButton = (TextView) findViewById(R.id.register_second_code_send);
		sendCodeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.register_second_submit);
		submitButton.setOnClickListener(this);
		submitButton.setEnabled(false);
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.register);
		((LinearLayout) findViewById(R.id.title_left_btn))
				.setOnClickListener(new SecondBackListener(this));
	}

	private void readIntent() {
		kaptchaId = getIntent().getStringExtra("kaptchaId");
		phone = getIntent().getStringExtra("phone");
		promptText.setText(getResources().getString(
				R.string.phone_verify_code_prompt, phone));
	}

	/**
	 * Does not call super.onClick, so base click handling is skipped for these views. Any
	 * exception is printed and swallowed.
	 */
	@Override
	public void onClick(View v) {

		try {
			int id = v.getId();

			switch (id) {
			case R.id.register_second_code_send: {
				MessageUtil.showDialog(this, false, false, null);
				codeInput.setText("");
				CaptchaManager
						.getInstance()
						.fetchKaptchaId(phone,
								"/bca6fa40544911e59eef0026b962110d",
								sendCodeCallback);
				break;
			}
			case R.id.register_second_submit: {
				String code = codeInput.getText().toString();
				if (code == null || "".equals(code)) {
					MessageUtil.showToast(this,
							getString(R.string.phone_verify_code_code_prompt1));
				} else {
					MessageUtil.showDialog(this, false, false, null);
					kaptchaCode = code;
					AccountManager.getInstance().verifySmsCode(phone, kaptchaId,
							code, submitCallback);
				}
				break;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call starts a new thread; the field keeps only the latest one.
	 */
	public void startCountdown(TextView view) {
		countdownThread = new CountdownThread(this, view);
		countdownThread.start();
	}

}
