/*
 * Reports a failed order-status request: the VolleyError itself goes into result.body, success
 * becomes false and the message comes from VolleyErrors, then the callback, if any, receives the
 * RefundResult.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.api.order.model.RefundResult;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class OrderStatusErrorListener implements Response.ErrorListener {
	private final RefundResult result;
	private final ResponseCallback listener;
	
	OrderStatusErrorListener(RefundResult result, ResponseCallback listener) {
		this.result = result;
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Stored before the callback runs, so the callback can read the error from result.body.
		result.body = error;
		result.success = false;
		result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
	
		if (listener != null) {
			listener.onResponse(result);
		}
	}

}
