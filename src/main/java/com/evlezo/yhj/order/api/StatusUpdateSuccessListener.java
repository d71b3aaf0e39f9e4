/*
 * Marks the shared ApiResponse successful whenever the status update returns any response, and
 * passes it to the callback when one exists.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class StatusUpdateSuccessListener implements Response.Listener<String>
{
	final TradeApi api;
	final ApiResponse result;
	final ResponseCallback callback;
	
	StatusUpdateSuccessListener(final TradeApi tradeApi, final ApiResponse result, final ResponseCallback callback)
	{
	this.api = tradeApi;
	this.result = result;
	this.callback = callback;
	}
	
	@Override
	public void onResponse(String response)
	{
	// The body is not read, so message is left as the caller set it.
	this.result.success = true;
	if (this.callback != null) {
	this.callback.onResponse(this.result);
	}
	}
}
