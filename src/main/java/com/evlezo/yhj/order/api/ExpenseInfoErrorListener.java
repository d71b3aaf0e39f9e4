/*
 * Handles a failed expense-info request. It sets success to false and message from VolleyErrors on
 * the shared OrderBaseResult, then notifies the callback.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.order.model.OrderBaseResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class ExpenseInfoErrorListener
  implements Response.ErrorListener
{
	final  TradeApi api;
	final OrderBaseResult result;
	final ResponseCallback callback;
	
	ExpenseInfoErrorListener(TradeApi tradeApi, OrderBaseResult result, ResponseCallback callback)
	{
	this.api = tradeApi;
	this.result = result;
	this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error)
    	{
	this.result.success = false;
	// orderBase is not cleared here, so callers must check success before reading it. When the
	// callback is null, nobody is notified.
	this.result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
	if (this.callback != null) {
	this.callback.onResponse(this.result);
	}
    	}
}
