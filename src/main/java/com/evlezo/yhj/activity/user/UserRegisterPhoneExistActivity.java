/*
 * Shows the outcome when the phone number is already known, driven by the status string that the
 * phone-check callback puts in the intent. Statuses "1" to "4" each pick an image, a text and a
 * button label; any other value leaves the layout defaults. Depending on the same status, the
 * action button either finishes, opens login with the phone, or calls the base helper with the
 * login class.
 */
package com.evlezo.yhj.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;

public class UserRegisterPhoneExistActivity extends BaseActivity {

	private ImageView statusImage;
	private TextView statusText;
	private Button actionButton;
	/**
	 * Kept after applyStatus so that onClick can branch on the same value.
	 */
	private String status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_phone_exist_layout);
		initViews();
		applyStatus();
	}

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		initTitleBar();
		statusImage = (ImageView) findViewById(R.id.register_phone_exist_image);
		statusText = (TextView) findViewById(R.id.register_phone_exist_text);
		actionButton = (Button) findViewById(R.id.register_phone_exist_btn);
		// The activity is its own listener, and onClick below filters by view id.
		actionButton.setOnClickListener(this);
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.register);
		((LinearLayout) findViewById(R.id.title_left_btn))
				.setOnClickListener(new PhoneExistCloseListener(this));
	}

	private void applyStatus() {
		status = getIntent().getStringExtra("status");

		if (status.equals("1")) {
			statusImage.setImageResource(R.drawable.ds_dengdai);
			statusText.setText(R.string.register_phone_exist_1);
			actionButton.setText(R.string.register_phone_exist_button_text1);
		} else if (status.equals("2")) {
			statusImage.setImageResource(R.drawable.ds_lianxishangwu);
			statusText.setText(R.string.register_phone_exist_2);
			actionButton.setText(R.string.register_phone_exist_button_text1);
		} else if (status.equals("3")) {
			statusImage.setImageResource(R.drawable.ds_fanhui);
			statusText.setText(R.string.register_phone_exist_3);
			actionButton.setText(R.string.register_phone_exist_button_text2);
		} else if (status.equals("4")) {
			statusImage.setImageResource(R.drawable.ds_gongxigongxi);
			statusText.setText(R.string.register_phone_exist_4);
			actionButton.setText(R.string.register_phone_exist_button_text1);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		int id = v.getId();

		if (id == R.id.register_phone_exist_btn) {
			// Status "3" only closes this screen, which returns to the previous step.
			if (status.equals("3")) {
				finish();
			} else if (status.equals("4")) {
				// Status "4" passes the phone from this screen's intent on to the login screen.
				Intent intent = new Intent();
				intent.setClass(this, UserLoginActivity.class);
				intent.putExtra("phone",
						getIntent().getStringExtra("phone"));
				startActivity(intent);
				finish();
			} else {
				// Statuses "1" and "2", and any other value, call the base helper with the login
				// class and then finish.
				ExitToActivityBefore(UserLoginActivity.class);
				finish();
			}
		}
	}
}
