/*
 * Hosts the main screen: a bottom menu of four items that swaps one of four fragments into the
 * center container and marks the chosen item with its light icon and green text. onCreate reads
 * the launch intent before building the views. A "pay" status opens PaySucceeActivity when an
 * orderId is present, and it also stops BaseService from being started. currentFragment is shared
 * by onClick and onKeyDown and always holds the fragment last committed. The back key uses it to
 * close a search, to return to the home tab, or to close the POS devices and every activity.
 */
package com.evlezo.yhj.activity;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.widget.BaseFragment;
import com.evlezo.yhj.activity.widget.EarningsFragment;
import com.evlezo.yhj.activity.widget.GoodsShelfFragment;
import com.evlezo.yhj.activity.widget.MainFragment;
import com.evlezo.yhj.activity.widget.SettingFragment;
import com.evlezo.yhj.pos.kpos.KposOpen;
import com.evlezo.yhj.pos.tspos.bluetooth.BluetoothService;
import com.evlezo.yhj.pos.tspos.sdk.MiniPosSDKAdapter;
import com.evlezo.yhj.service.BaseService;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout menuItem1Layout;
	private ImageView menuItem1Image;
	private TextView menuItem1Text;
	private LinearLayout menuItem2Layout;
	private ImageView menuItem2Image;
	private TextView menuItem2Text;
	private LinearLayout menuItem3Layout;
	private ImageView menuItem3Image;
	private TextView menuItem3Text;
	private LinearLayout menuItem4Layout;
	private ImageView menuItem4Image;
	private TextView menuItem4Text;

	/**
	 * The four tab fragments are built once in initFragments and reused on every switch, so each
	 * tab keeps the same instance.
	 */
	private BaseFragment homeFragment;
	private BaseFragment goodsFragment;
	private BaseFragment incomeFragment;
	private BaseFragment settingFragment;
	/**
	 * Set to homeFragment in initFragments and then reassigned on every tab switch, so it is not
	 * null once onCreate has run.
	 */
	private BaseFragment currentFragment;

	private DisplayMetrics displayMetrics = new DisplayMetrics();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		Intent intent = getIntent();

		// handleIntent runs before the views exist because it only reads extras and may start
		// another activity. Its result is false only for a "pay" intent, and in that case the
		// service below is not started.
		boolean flag = handleIntent(intent);

		initViews();
		initFragments();
		
		if (flag) {
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(this, BaseService.class);
			startService(serviceIntent);
		}
		
		// Closes any dialog MessageUtil still shows. A failure is only logged, so creation still
		// finishes.
		try{
			MessageUtil.dismissDialog();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The returned flag is ignored here, so a new intent can trigger the payment screen but
		// never starts BaseService.
		handleIntent(intent);
	}

	/**
	 * Returns true unless the "status" extra equals "pay". For example, status "pay" with orderId
	 * "" returns false and opens nothing, while a missing status returns true.
	 */
	private boolean handleIntent(final Intent intent) {
		boolean flag = true;
		if (intent != null) {
			String status = intent.getStringExtra("status");
			if (status != null && "pay".equals(status)) {
				flag = false;
				String orderId = intent.getStringExtra("orderId");
				if (orderId != null && !"".equals(orderId)) {
					Intent payIntent = new Intent();
					payIntent.setClass(this, PaySucceeActivity.class);
					payIntent.putExtra("orderId", orderId);
					startActivity(payIntent);
				}
			}
		}
		return flag;
	}

	/**
	 * Each layout gets this activity as its click listener, and the image and text views are kept
	 * for highlightMenu.
	 */
	private void initViews() {
		menuItem1Layout = (LinearLayout) findViewById(R.id.main_menu_item1_layout);
		menuItem1Layout.setOnClickListener(this);
		menuItem1Image = (ImageView) findViewById(R.id.main_menu_item1_image);
		menuItem1Text = (TextView) findViewById(R.id.main_menu_item1_text);

		menuItem2Layout = (LinearLayout) findViewById(R.id.main_menu_item2_layout);
		menuItem2Layout.setOnClickListener(this);
		menuItem2Image = (ImageView) findViewById(R.id.main_menu_item2_image);
		menuItem2Text = (TextView) findViewById(R.id.main_menu_item2_text);

		menuItem3Layout = (LinearLayout) findViewById(R.id.main_menu_item3_layout);
		menuItem3Layout.setOnClickListener(this);
		menuItem3Image = (ImageView) findViewById(R.id.main_menu_item3_image);
		menuItem3Text = (TextView) findViewById(R.id.main_menu_item3_text);

		menuItem4Layout = (LinearLayout) findViewById(R.id.main_menu_item4_layout);
		menuItem4Layout.setOnClickListener(this);
		menuItem4Image = (ImageView) findViewById(R.id.main_menu_item4_image);
		menuItem4Text = (TextView) findViewById(R.id.main_menu_item4_text);
	}

	/**
	 * Home is committed first and currentFragment is set to it, which gives onKeyDown its starting
	 * point.
	 */
	public void initFragments() {

		homeFragment = new MainFragment();
		goodsFragment = new GoodsShelfFragment();
		incomeFragment = new EarningsFragment();
		settingFragment = new SettingFragment();

		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.main_center_layout, homeFragment);
		transaction.commit();

		currentFragment = homeFragment;
	}

	/**
	 * For one of the four layout ids, gives that item the light drawable and green text and resets
	 * the other three to the plain drawable and menu_text_color. Any other id changes nothing.
	 */
	private void highlightMenu(int id) {
		switch (id) {
		case R.id.main_menu_item1_layout:
			menuItem1Image.setBackgroundResource(R.drawable.main_buttom_main_light_img);
			menuItem2Image.setBackgroundResource(R.drawable.main_buttom_goods_img);
			menuItem3Image.setBackgroundResource(R.drawable.main_buttom_income_img);
			menuItem4Image.setBackgroundResource(R.drawable.main_buttom_setting_img);
			menuItem1Text.setTextColor(getResources().getColor(R.color.green));
			menuItem2Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			menuItem3Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			menuItem4Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			break;
		case R.id.main_menu_item2_layout:
			menuItem1Image.setBackgroundResource(R.drawable.main_buttom_main_img);
			menuItem2Image.setBackgroundResource(R.drawable.main_buttom_goods_light_img);
			menuItem3Image.setBackgroundResource(R.drawable.main_buttom_income_img);
			menuItem4Image.setBackgroundResource(R.drawable.main_buttom_setting_img);
			menuItem1Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			menuItem2Text.setTextColor(getResources().getColor(R.color.green));
			menuItem3Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			menuItem4Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			break;
		case R.id.main_menu_item3_layout:
			menuItem1Image.setBackgroundResource(R.drawable.main_buttom_main_img);
			menuItem2Image.setBackgroundResource(R.drawable.main_buttom_goods_img);
			menuItem3Image.setBackgroundResource(R.drawable.main_buttom_income_light_img);
			menuItem4Image.setBackgroundResource(R.drawable.main_buttom_setting_img);
			menuItem1Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			menuItem2Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			menuItem3Text.setTextColor(getResources().getColor(R.color.green));
			menuItem4Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			break;
		case R.id.main_menu_item4_layout:
			menuItem1Image.setBackgroundResource(R.drawable.main_buttom_main_img);
			menuItem2Image.setBackgroundResource(R.drawable.main_buttom_goods_img);
			menuItem3Image.setBackgroundResource(R.drawable.main_buttom_income_img);
			menuItem4Image.setBackgroundResource(R.drawable.main_buttom_setting_light_img);
			menuItem1Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			menuItem2Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			menuItem3Text.setTextColor(getResources().getColor(R.color.menu_text_color));
			menuItem4Text.setTextColor(getResources().getColor(R.color.green));
			break;
		}
	}

	/**
	 * Replaces the center fragment with the tapped tab's fragment, commits, then updates the
	 * highlight. An id outside the four commits an empty transaction and leaves the highlight as
	 * it was. Exceptions are logged and the screen stays as it was.
	 */
	@Override
	public void onClick(View v) {
		try {
			synchronized (currentFragment) {
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				switch (v.getId()) {
				case R.id.main_menu_item1_layout:
					transaction.replace(R.id.main_center_layout, homeFragment);
					currentFragment = homeFragment;
					break;
				case R.id.main_menu_item2_layout:
					transaction.replace(R.id.main_center_layout, goodsFragment);
					currentFragment = goodsFragment;
					break;
				case R.id.main_menu_item3_layout:
					transaction
							.replace(R.id.main_center_layout, incomeFragment);
					currentFragment = incomeFragment;
					break;
				case R.id.main_menu_item4_layout:
					transaction.replace(R.id.main_center_layout,
							settingFragment);
					currentFragment = settingFragment;
					break;
				}
				transaction.commit();
				highlightMenu(v.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The back key is always consumed. The current fragment first gets the chance to close its
	 * search; only when it reports nothing closed does back either leave the app from home or
	 * return to home from another tab.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			flag = true;
			if (!currentFragment.closeSearchIfVisible()) {
				if (homeFragment.isAdded() && homeFragment.isVisible()) {
					try {
						// Closes the MiniPos device only when the Bluetooth service reports a
						// connection, then closes the Kpos device. Errors are swallowed so that
						// CloseAllActivity still runs.
						BluetoothService bs = BluetoothService
								.getInstance(getApplicationContext());
						if (bs.isConnected()) {
							MiniPosSDKAdapter.getInstance().DeviceClose();
						}
						KposOpen.closeDevice();
					} catch (Exception e) {
					}
					CloseAllActivity();
				} else {
					// Does the same as tapping menu item 1: home goes back in the center and the
					// first item is highlighted.
					FragmentTransaction transaction = getFragmentManager()
							.beginTransaction();
					transaction.replace(R.id.main_center_layout, homeFragment);
					currentFragment = homeFragment;
					transaction.commit();
					highlightMenu(R.id.main_menu_item1_layout);
				}
			}
		} else {
			// Keys other than back keep their default handling.
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
