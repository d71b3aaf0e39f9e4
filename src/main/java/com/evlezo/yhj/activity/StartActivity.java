/*
 * Launch screen that shows the app's version name. Each time it resumes, it starts a new
 * background thread running StartupTask with this activity. shopInfoListener wraps this activity
 * in a StartupResponseHandler for a MemberResponse. When the screen stops, any MessageUtil dialog
 * is dismissed.
 */
package com.evlezo.yhj.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.order.model.MemberResponse;
import com.evlezo.yhj.appinfo.AppInfoHelper;
import com.evlezo.yhj.callback.ResponseCallback;

public class StartActivity extends BaseActivity {
	
	ResponseCallback<MemberResponse> shopInfoListener = new StartupResponseHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_layout);
		
		TextView textView = (TextView)findViewById(R.id.start_version);
		textView.setText("version v" + AppInfoHelper.getInstance().getVersionName(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new thread starts on every resume, so coming back to this screen runs StartupTask
		// again.
		Thread thread = new Thread(new StartupTask(StartActivity.this));
		thread.start();
	}
	
	protected void onStop() {
		super.onStop();
		// Closes any MessageUtil dialog still showing once this screen is no longer visible.
		MessageUtil.dismissDialog();
	}
}
