/*
 * Shows the shop's earnings for today, the accumulated total and the balance in three text views.
 * Each onResume asks ShopManager for shop info, passing a FragmentDataCallback bound to this
 * fragment, and keeps the returned ShopInfo in earningsInfo. refreshViews then copies that
 * object's three string amounts into the views, formatted with thousands separators.
 */
package com.evlezo.yhj.activity.widget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlezo.yhj.R;
import com.evlezo.yhj.image.AppUtils;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.order.model.MemberResponse;
import com.evlezo.yhj.order.model.ShopInfo;
import com.evlezo.yhj.callback.ResponseCallback;

@SuppressLint("NewApi")
public class EarningsFragment extends BaseFragment {
	private TextView todayView;
	private TextView accumulatedView;
	private TextView balanceView;
	ShopInfo earningsInfo;
	private ResponseCallback<MemberResponse> responseListener = new FragmentDataCallback(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_earnings_fragment_layout, container, false);
		initViews(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetched on every resume, so the figures are asked for again each time the page comes
		// back to the front. refreshViews does nothing while earningsInfo is null.
		earningsInfo = ShopManager.getInstance().fetchShopInfo(responseListener);
	}

	private void initViews(View view) {
		initTitleBar(view);
		todayView = (TextView) view.findViewById(R.id.earnings_fragment_today);
		accumulatedView = (TextView) view.findViewById(R.id.earnings_fragment_accumulated);
		balanceView = (TextView) view.findViewById(R.id.earnings_fragment_balance);
	}

	/**
	 * Sets the page title and hides the left title button.
	 */
	private void initTitleBar(View view) {
		((TextView) view.findViewById(R.id.title_text)).setText(R.string.my_earnings);
		((LinearLayout) view.findViewById(R.id.title_left_btn)).setVisibility(View.GONE);
	}

	/**
	 * Each amount is parsed as a double and formatted by AppUtils.formatThousands, and a null
	 * amount shows 0.00. A string that is not a number throws, and the catch swallows it, so that
	 * view and the ones after it keep their old text.
	 */
	final void refreshViews() {
		try {
			if (earningsInfo != null) {
				if (earningsInfo.balance != null) {
					balanceView.setText(AppUtils.formatThousands(Double.parseDouble(earningsInfo.balance)));
				} else
					balanceView.setText("0.00");
				if (earningsInfo.accumulated != null) {
					accumulatedView.setText(AppUtils.formatThousands(Double.parseDouble(earningsInfo.accumulated)));
				} else
					accumulatedView.setText("0.00");
				if (earningsInfo.today != null) {
					todayView.setText(AppUtils.formatThousands(Double.parseDouble(earningsInfo.today)));
				} else
					todayView.setText("0.00");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
