/*
 * Fills SaleManagerActivity from an order response. It draws the order and money charts, then sets
 * four text views from order fields, two of them formatted as money. A failed response or missing
 * order changes nothing, and any exception is printed and ignored.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.order.model.OrderResponse;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.image.AppUtils;

class SaleInfoResponseHandler implements ResponseCallback {
	final SaleManagerActivity activity;

	SaleInfoResponseHandler(SaleManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ApiResponse arg0) {
		handleSaleInfo((OrderResponse) arg0);
	}

	public void handleSaleInfo(OrderResponse response) {
		try {
			if (response.success && response.order != null) {
				// The charts are drawn before the texts, so an exception in a text step still
				// leaves the charts shown.
				activity.showOrderChart(response.order.discounts, response.order.coupons);
				activity.showMoneyChart(response.order.payments, response.order.refunds);

				activity.orderTodayText.setText(response.order.createTime);
				activity.orderYesterdayText.setText(response.order.remark);
				activity.moneyTodayText.setText(AppUtils.formatMoney(response.order.orderNo));
				activity.moneyYesterdayText.setText(AppUtils.formatMoney(response.order.status));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
