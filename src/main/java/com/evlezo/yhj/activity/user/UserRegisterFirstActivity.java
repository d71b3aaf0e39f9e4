/*
 * Runs the first registration step, which takes a phone number. The submit and delete views use
 * this activity itself as their click listener. onClick either clears the field or validates the
 * number, stores it in phone, closes the keyboard and calls AccountManager.checkStatus, with the
 * loading dialog shown and sendCallback receiving the answer.
 */
package com.evlezo.yhj.activity.user;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.image.LogUtil;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.captcha.KaptchaIdResult;
import com.evlezo.yhj.login.AccountManager;

public class UserRegisterFirstActivity extends BaseActivity {
	
	private EditText phoneEdit;
	ImageView phoneDelete;
	Button submitButton;
	
	String phone;

	private TextWatcher phoneWatcher = new UserRegisterPhoneWatcher(this);
	
	private ResponseCallback sendCallback = new FirstRegisterCallback(this);
	
	/**
	 * Not used by this class's own methods; it is package-visible for other classes.
	 */
	ResponseCallback<KaptchaIdResult> submitCallback = new FirstRegisterKaptchaCallback(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_first_layout);
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtil.log("UserRegisterFirstActivity--------onDestroy");
	}

	private void initViews() {
		initTitle();
		phoneEdit = (EditText)findViewById(R.id.register_first_phone_edit);
		submitButton = (Button)findViewById(R.id.register_first_submit);
		submitButton.setOnClickListener(this);
		// Submit starts disabled, so taps reach onClick only after something enables it.
		submitButton.setEnabled(false);
		phoneDelete = (ImageView)findViewById(R.id.register_first_phone_delete);
		phoneDelete.setOnClickListener(this);
		phoneEdit.addTextChangedListener(phoneWatcher);
	}
	
	private void initTitle() {
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setText(R.string.register);
		LinearLayout backButton = (LinearLayout)findViewById(R.id.title_left_btn);
		backButton.setOnClickListener(new UserRegisterBackListener(this));
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.register_first_phone_delete:
				phoneEdit.setText("");
				phoneDelete.setVisibility(View.GONE);
				break;
			case R.id.register_first_submit:
				// While the loading dialog is showing, submit taps are ignored, which blocks
				// duplicate status checks.
				if (!MessageUtil.isDialogShowing()) {
					String temp = phoneEdit.getText().toString().trim();
					if (temp == null || "".equals(temp)) {
						MessageUtil.showToast(this,
								getString(R.string.phone_edit_prompt1));
						return;
					}
					// Unlike the login screen, only AppUtils.isPhoneNumber is accepted here; an
					// email address is rejected.
					if (!AppUtils.isPhoneNumber(temp)) {
						MessageUtil.showToast(this,
								getString(R.string.phone_edit_prompt2));
						return;
					}
					closeInputMethod();
					// phone is set only after validation passes, so the field holds the number
					// that was actually sent.
					phone = temp;
					MessageUtil.showDialog(this, false, false, null);
					AccountManager.getInstance().checkStatus(temp, sendCallback);
				}
				break;
			default :
				break;
			}
		} catch (Exception e) {
			// Any exception in either branch is caught and only printed, leaving the screen as it
			// was at that point.
			e.printStackTrace();
		}
		
	}
}
