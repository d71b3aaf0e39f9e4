/*
 * Response callback for an earnings fragment that stores the member of a successful response on
 * the fragment and refreshes its views only while the fragment is added and visible.
 */
package com.evlezo.yhj.activity.widget;

import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.order.model.MemberResponse;

class FragmentDataCallback implements ResponseCallback {
	final EarningsFragment fragment;
	FragmentDataCallback(EarningsFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onResponse(ApiResponse response) {
		// Any response that is not a MemberResponse throws ClassCastException here, outside the
		// try in handleResponse.
		handleResponse((MemberResponse)response);
	}
	
	public void handleResponse(MemberResponse response) {
		try {
			if (response.success) {
				fragment.earningsInfo = response.member;
				if(fragment.isAdded()&&fragment.isVisible()){
					fragment.refreshViews();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
