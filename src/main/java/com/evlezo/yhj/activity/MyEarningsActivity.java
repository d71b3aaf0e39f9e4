/*
 * Shows the shop's earnings for today, in total and as account balance. On every resume it asks
 * ShopManager.fetchShopInfo for a ShopInfo, passing earningsCallback, and at once shows the
 * returned value through updateEarnings. updateEarnings is not private, so code outside this class
 * can also call it.
 */
package com.evlezo.yhj.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.order.model.MemberResponse;
import com.evlezo.yhj.order.model.ShopInfo;
import com.evlezo.yhj.image.AppUtils;

public class MyEarningsActivity extends BaseActivity {

	ShopInfo earnings;
	private TextView todayText;
	private TextView accumulatedText;
	private TextView balanceText;

	/**
	 * 获取店铺收益回调
	 */
	private ResponseCallback<MemberResponse> earningsCallback = new MyEarningsResponseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_earnings_layout);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The returned value is shown right away. A null leaves the three texts as they were.
		earnings = ShopManager.getInstance().fetchShopInfo(earningsCallback);
		updateEarnings();
	}

	private void initViews() {
		initTitleBar();

		todayText = (TextView) findViewById(R.id.my_earnings_today);
		accumulatedText = (TextView) findViewById(R.id.my_earnings_accumulated);
		balanceText = (TextView) findViewById(R.id.my_earnings_account_balance);
	}

	private void initTitleBar() {
		TextView textView = (TextView) findViewById(R.id.title_text);
		textView.setText(R.string.my_earnings);

		LinearLayout leftButton = (LinearLayout) findViewById(R.id.title_left_btn);
		leftButton.setOnClickListener(new MyEarningsFinishListener(this));
	}

	/**
	 * 更新收益信息
	 */
	final void updateEarnings() {
		try {
			if (earnings != null) {
				if (earnings.balance != null) {
					double accountBalance = Double
							.parseDouble(earnings.balance);
					balanceText
							.setText(AppUtils.formatThousands(accountBalance));
				} else {
					balanceText.setText("0.00");
				}
				if (earnings.accumulated != null) {
					double accumulatedIncome = Double
							.parseDouble(earnings.accumulated);
					accumulatedText.setText(AppUtils
							.formatThousands(accumulatedIncome));
				} else {
					accumulatedText.setText("0.00");
				}
				if (earnings.today != null) {
					double todayIncome = Double.parseDouble(earnings.today);
					todayText.setText(AppUtils.formatThousands(todayIncome));
				} else {
					todayText.setText("0.00");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
