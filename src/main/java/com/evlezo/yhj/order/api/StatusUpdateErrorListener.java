/*
 * Handles a failed status update. It marks the shared ApiResponse unsuccessful, sets message from
 * the error through VolleyErrors, and hands the result to the callback if present.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class StatusUpdateErrorListener implements Response.ErrorListener
{
	final TradeApi api;
	final ApiResponse result;
	final ResponseCallback callback;
	
	StatusUpdateErrorListener(final TradeApi tradeApi, final ApiResponse result, final ResponseCallback callback)
	{
	this.api = tradeApi;
	this.result = result;
	this.callback = callback;
	}
	
	@Override
	public void onErrorResponse(VolleyError error)
	{
	this.result.success = false;
	// Only success and message change, and the same result object the caller passed in is
	// delivered.
	this.result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
	if (this.callback != null) {
	this.callback.onResponse(this.result);
	}
	}
}
