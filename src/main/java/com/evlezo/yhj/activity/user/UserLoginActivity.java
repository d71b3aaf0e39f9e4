/*
 * Runs the login screen. onCreate prefills the account field from the saved session and wires the
 * inputs and buttons to listener objects that each hold this activity. It also shows a one-button
 * notice when the launching intent carries status 'token'. onResume then overrides the prefill
 * with any 'phone' extra and clears the password. doLogin validates the account and password,
 * shows the loading dialog and starts AccountManager.login. The back key exits through
 * ExitAllActivity instead of returning to an earlier screen.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.SingleButtonDialog;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.login.model.AccountCredentials;
import com.evlezo.yhj.order.model.MemberResponse;

public class UserLoginActivity extends BaseActivity {

	EditText phoneEdit;
	ImageView phoneDelete;
	EditText pwdEdit;
	ImageView pwdVisible;
	private Button loginButton;
	private Button registerButton;
	private ImageView forgetButton;
	private TextView telText;
	
	/**
	 * lastTapTime and tapCount are not read by this class's own methods; they are package-visible
	 * for other classes in the package.
	 */
	long lastTapTime;
	int tapCount;
	
	/**
	 * Starts empty and takes the session user name in onCreate. Each onResume replaces it with the
	 * intent's 'phone' extra, which may be null.
	 */
	private String phone = "";
	boolean pendingLogin = false;
	
	private final TextView.OnEditorActionListener editorActionListener = new LoginEditorActionListener(this);
	
	public View.OnClickListener dialogClickListener = new DismissDialogListener(this);
	
	/**
	 * Created once on first need and reused, so repeated 'token' intents show the same dialog
	 * instead of stacking new ones.
	 */
	public SingleButtonDialog tokenDialog;
	
	private View.OnKeyListener keyListener = new EnterKeyListener(this);
	
	private TextWatcher phoneWatcher = new ClearButtonTextWatcher(this);
	
	private TextWatcher pwdWatcher = new SecondClearButtonTextWatcher(this);
	
	private View.OnClickListener loginClickListener = new LoginClickListener(this);
	
	private ResponseCallback<ApiResponse> loginCallback = new LoginResponseHandler(this);
	
	ResponseCallback<MemberResponse> phoneCheckCallback = new LoginSuccessHandler(this);

	private View.OnClickListener registerClickListener = new OpenRegisterListener(this);
	
	private View.OnClickListener forgetClickListener = new OpenForgetPasswordListener(this);
	
	private View.OnClickListener telClickListener = new CallServiceListener(this);
	
	private View.OnClickListener deleteClickListener = new ClearInputListener(this);
	
	private View.OnClickListener visibleClickListener = new TogglePasswordVisibilityListener(this);
	
	private View.OnClickListener clearClickListener = new RapidTapListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		
		AccountCredentials credentials = AccountManager.getInstance()
				.getSession();
		if (credentials != null) {
			phone = credentials.userName;
		}
		initViews();
		handleKickedIntent(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without a 'phone' extra this sets phone to null and the fields keep their text. With
		// one, the account field is replaced, the cursor moved to its end and the password
		// cleared.
		phone = getIntent().getStringExtra("phone");
		try {
			if (phone != null && !"".equals(phone)) {
				phoneEdit.setText(phone);
				phoneEdit.setSelection(phone.length());
				pwdEdit.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void initViews() {
		phoneEdit = (EditText)findViewById(R.id.login_phone);
		phoneDelete = (ImageView)findViewById(R.id.login_phone_delete);
		// The watcher is attached before the prefill, so it also sees the session user name being
		// set.
		phoneEdit.addTextChangedListener(phoneWatcher);
		try {
			if (phone != null && !"".equals(phone)) {
				phoneEdit.setText(phone);
				phoneEdit.setSelection(phone.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		phoneDelete.setOnClickListener(deleteClickListener);
		// The delete icon is also shown directly here, so a prefilled field offers clearing from
		// the start.
		if (phoneEdit.getText().length() > 0) {
			phoneDelete.setVisibility(View.VISIBLE);
		}
		
		pwdEdit = (EditText)findViewById(R.id.login_password);
		pwdEdit.setOnKeyListener(keyListener);
		pwdEdit.setOnEditorActionListener(editorActionListener);
		pwdVisible = (ImageView)findViewById(R.id.login_password_visible);
		pwdVisible.setOnClickListener(visibleClickListener);
		pwdEdit.addTextChangedListener(pwdWatcher);
		
		loginButton = (Button)findViewById(R.id.login_submit);
		loginButton.setOnClickListener(loginClickListener);
		registerButton = (Button)findViewById(R.id.login_register_btn);
		registerButton.setOnClickListener(registerClickListener);
		forgetButton = (ImageView)findViewById(R.id.login_forgetPassword);
		forgetButton.setOnClickListener(forgetClickListener);
		telText = (TextView)findViewById(R.id.login_tel_text);
		telText.setOnClickListener(telClickListener);
	}
	
	/**
	 * Returns false only when status is 'token' and the notice is shown or already showing. It
	 * returns true otherwise, including for a null intent; onCreate ignores the value.
	 */
	private boolean handleKickedIntent(Intent intent) {
		boolean result = false;
		if (intent != null) {
			String token = intent.getStringExtra("status");
			if (token != null && "token".equals(token)) {
				if (tokenDialog == null) {
					tokenDialog = new SingleButtonDialog(this, getString(R.string.account_kicked),
							getString(R.string.confirm), dialogClickListener);
				}
				if (!tokenDialog.isShowing()) {
					tokenDialog.show();
				}
			} else {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}

	final void doLogin() {
		String forgetPhone = phoneEdit.getText().toString().trim();
		String forgetPassword = pwdEdit.getText().toString();
		if (forgetPhone == null || "".equals(forgetPhone)) {
			MessageUtil.showToast(this,
					getResources().getString(R.string.login_edit_phone_prompt));
			return;
		}
		// A phone entry must look like a global number and be 8 to 20 characters. '12345678901'
		// (11 chars) passes; '12345' fails and is accepted only if it contains '@'.
		boolean isP = PhoneNumberUtils.isGlobalPhoneNumber(forgetPhone)
				&& forgetPhone.length() >= 8 && forgetPhone.length() <= 20;
		boolean isE = forgetPhone.contains("@");
		if (!isP && !isE) {
			MessageUtil.showToast(this,
					getResources().getString(R.string.user_forget_pwd_phone_prompt1));
			return;
		}
		// Password checks run only after the account passes, and each attempt shows one message:
		// empty first, then fewer than 8 characters. So '1234567' is rejected and '12345678' is
		// sent.
		if (forgetPassword == null || "".equals(forgetPassword)) {
			MessageUtil.showToast(this,
					getResources().getString(R.string.login_edit_pwd_prompt1));
		} else if (forgetPassword.length() < 8) {
			MessageUtil.showToast(this,
					getResources().getString(R.string.login_edit_pwd_prompt2));
		} else {
			MessageUtil.showDialog(this, false, false, null);
			AccountManager.getInstance().login(forgetPhone, forgetPassword,
					loginCallback);
		}
	}

	/**
	 * Message 1537 closes the loading dialog and forces a logout unless AccountManager.loggedOut
	 * is already true; every other message goes to BaseActivity.
	 */
	@Override
	public void dealHandleMessage(Message msg) {
		switch (msg.what) {
		case 1537:
			MessageUtil.dismissDialog();
			if (!AccountManager.loggedOut) {
				AccountManager.getInstance().forceLogout(this);
			}
			break;
		default:
			super.dealHandleMessage(msg);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming back here means this screen never returns to a previous activity; back
			// always goes through ExitAllActivity.
			ExitAllActivity();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Same keyboard hiding as the forgot-password screen. A down touch that reaches the activity
	 * hides the keyboard, and a null current focus throws an exception that is caught.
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
