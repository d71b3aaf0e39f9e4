/*
 * Final registration screen confirming success. The title back button and the main button both
 * call the base helper with the login activity class and then finish this screen. The title button
 * does this through SuccessBackListener.
 */
package com.evlezo.yhj.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;

/**
 * 注册成功通知界面
 * 
 */
public class UserRegisterSuccessActivity extends BaseActivity {

	private Button successButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_success_layout);
		initViews();
	}

	/**
	 * 初始化界面元素
	 */
	private void initViews() {
		initTitleBar();
		successButton = (Button) findViewById(R.id.register_success_btn);
		successButton.setOnClickListener(this);
	}

	private void initTitleBar() {
		((TextView) findViewById(R.id.title_text))
				.setText(R.string.register_success);
		((LinearLayout) findViewById(R.id.title_left_btn))
				.setOnClickListener(new SuccessBackListener(this));
	}

	@Override
	public void onClick(View v) {
		// Base click handling runs first, then the button id is checked.
		super.onClick(v);
		int id = v.getId();
		
		if (id == R.id.register_success_btn) {
			ExitToActivityBefore(UserLoginActivity.class);
			finish();
		}
	}
}
