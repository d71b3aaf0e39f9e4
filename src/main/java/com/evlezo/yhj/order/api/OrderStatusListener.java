package com.evlezo.yhj.order.api;

import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.RefundResult;
import com.evlezo.yhj.volley.Response;

import org.json.JSONObject;

class OrderStatusListener implements Response.Listener<String> {
	private final RefundResult result;
	private final ResponseCallback listener;
	
	OrderStatusListener(RefundResult result, ResponseCallback listener) {
		this.result = result;
		this.listener = listener;
	}

	/**
	 * Fills reason from "orderId" and remark from "status". A body that fails to parse arrives as a
	 * failure with no message.
	 */
	@Override
	public void onResponse(String response) {
		try {
			result.success = true;
			JSONObject object = new JSONObject(response);
			if (object != null){
				if (object.has("orderId")) {
					result.reason = object.getString("orderId");
				}
				if (object.has("status")) {
					result.remark = object.getString("status");
				}
			}
			
		} catch (Exception e) {
			result.success = false;
			e.printStackTrace();
		}
		
		if (listener != null) {
			listener.onResponse(result);
		}
	}

}
