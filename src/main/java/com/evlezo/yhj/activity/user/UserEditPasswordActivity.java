/*
 * Hosts the change-password form. initViews binds the old, new and confirm password fields and
 * routes the submit button to a separate listener object. That object, like the response handler
 * and the success-dialog listener, is built with a reference to this activity and works on its
 * package-visible fields. The back key first closes singleDialog when it is showing, and only
 * otherwise falls through to normal back handling.
 */
package com.evlezo.yhj.activity.user;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog2.SingleButtonDialog;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

public class UserEditPasswordActivity extends BaseActivity {

	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	private Button submitButton;
	
	/**
	 * Package-visible so code outside this class can set it; onKeyDown tolerates it being null.
	 */
	SingleButtonDialog singleDialog;
	
	private View.OnClickListener submitClickListener = new EditPasswordSubmitListener(this);
	
	ResponseCallback<ApiResponse> submitCallback = new EditPasswordResponseHandler(this);
	
	View.OnClickListener confirmListener = new PasswordSuccessDialogListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_password_layout);
		initViews();
	}
	
	private void initViews() {
		initTitle();
		oldPasswordEdit = (EditText)findViewById(R.id.edit_password_old);
		newPasswordEdit = (EditText)findViewById(R.id.edit_password_new);
		confirmPasswordEdit = (EditText)findViewById(R.id.edit_password_new_confirm);
		submitButton = (Button)findViewById(R.id.edit_password_submit);
		submitButton.setOnClickListener(submitClickListener);
	}
	
	private void initTitle() {
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setText(R.string.user_info_pwd);
		LinearLayout backButton = (LinearLayout)findViewById(R.id.title_left_btn);
		backButton.setOnClickListener(new UserEditPasswordBackListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK && singleDialog != null
				&& singleDialog.isShowing()) {
			// Returning true consumes the key, so one back press closes the dialog without leaving
			// the screen.
			singleDialog.dismiss();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
}
