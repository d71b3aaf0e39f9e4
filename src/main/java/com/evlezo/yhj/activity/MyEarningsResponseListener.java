/*
 * Receives an API response and treats it as a MemberResponse. On success it stores the member on
 * the MyEarningsActivity and then asks the activity to redraw its earnings.
 */
package com.evlezo.yhj.activity;

import com.evlezo.yhj.order.model.MemberResponse;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;

class MyEarningsResponseListener implements ResponseCallback {
	
	final MyEarningsActivity activity;
	
	MyEarningsResponseListener(MyEarningsActivity atv) { activity = atv; }
	
	@Override
	public void onResponse(ApiResponse response) {
		// The cast throws ClassCastException if the response is not a MemberResponse.
		handleResult((MemberResponse) response);
	}

	public void handleResult(MemberResponse result) {
		// A failed response is ignored: no value is stored and no message is shown.
		if (result.success) {
			activity.earnings = result.member;
			activity.updateEarnings();
		}
	}
}
