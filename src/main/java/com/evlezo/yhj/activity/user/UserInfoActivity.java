/*
 * Shows the user's profile and links to the change-password screen. Every onResume shows the
 * loading dialog and asks LoginManager to load user info through userCallback. It also fills the
 * account, name and shop rows at once from ShopManager's shop info. The phone and email rows are
 * filled by refreshUserInfo from the package-visible userInfo field once that holds a value.
 */
package com.evlezo.yhj.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.login.LoginManager;
import com.evlezo.yhj.login.model.UserInfo;
import com.evlezo.yhj.login.model.UserInfoResult;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.order.model.ShopInfo;

public class UserInfoActivity extends BaseActivity {
	
	private TextView accountText;
	private TextView shopText;
	private TextView nameText;
	private TextView phoneText;
	private TextView mailText;
	private RelativeLayout editPwdLayout;
	
	/**
	 * Not assigned by this class's own methods; refreshUserInfo does nothing while it is null.
	 */
	UserInfo userInfo;
	
	private View.OnClickListener editPwdClickListener = new OpenEditPasswordListener(this);
	
	private ResponseCallback<UserInfoResult> userCallback = new UserInfoResponseHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_layout);
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Because this runs on every resume, returning from the password screen reloads the data
		// each time.
		MessageUtil.showDialog(this, false, false, null);
		LoginManager.getInstance().loadUserInfo(userCallback);
		showAccountInfo(ShopManager.getInstance().getShopInfo());
	}

	private void initViews() {
		initTitle();
		accountText = (TextView)findViewById(R.id.user_info_account);
		shopText = (TextView)findViewById(R.id.user_info_shop);
		nameText = (TextView)findViewById(R.id.user_info_name);
		phoneText = (TextView)findViewById(R.id.user_info_phone);
		mailText = (TextView)findViewById(R.id.user_info_mail);
		editPwdLayout = (RelativeLayout)findViewById(R.id.user_info_edit_pwd_layout);
		editPwdLayout.setOnClickListener(editPwdClickListener);
	}
	
	final void refreshUserInfo() {
		if (userInfo != null) {
			// A null phone or email is shown as empty text.
			phoneText.setText(userInfo.phoneNumber == null ? "" : userInfo.phoneNumber);
			mailText.setText(userInfo.email == null ? "" : userInfo.email);
		}
	}
	
	/**
	 * A null info leaves all three rows unchanged, so they keep whatever an earlier resume wrote.
	 */
	private void showAccountInfo(ShopInfo info) {
		if (info != null) {
			// The name and account rows both show the account name.
			nameText.setText(info.accountName == null ? "" : info.accountName);
			// Unlike nameText, accountText gets the name with no null check.
			accountText.setText(info.accountName);
			// A null shop name leaves only the label prefix.
			shopText.setText(getString(R.string.main_user_shop) + 
					(info.name == null ? "" : info.name));
		}
	}
	
	private void initTitle() {
		TextView title = (TextView)findViewById(R.id.title_text);
		title.setText(R.string.user_info);
		LinearLayout backButton = (LinearLayout)findViewById(R.id.title_left_btn);
		backButton.setOnClickListener(new UserInfoBackListener(this));
	}
	
}
