/*
 * Parses an expense-info response body as a JSON object into a new ReceiverInfo and attaches it to
 * the shared OrderBaseResult. The callback is notified whether parsing worked or not.
 */
package com.evlezo.yhj.order.api;

import org.json.JSONObject;

import com.evlezo.yhj.api.order.model.OrderBaseResult;
import com.evlezo.yhj.api.order.model.ReceiverInfo;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class ExpenseInfoSuccessListener implements Response.Listener<String>
{
	final  TradeApi api;
	final OrderBaseResult result;
	final ResponseCallback callback;
		ExpenseInfoSuccessListener(TradeApi tradeApi, OrderBaseResult result, ResponseCallback callback)
    	{
	this.api = tradeApi;
	this.result = result;
	this.callback = callback;
        }

	@Override
	public void onResponse(String response)
      	{
	try
	{
		// Keys are copied only when present. orderBase is assigned last, so a failed read leaves
		// it unchanged and success is reported as false.
		this.result.success = true;
		ReceiverInfo re = new ReceiverInfo();
		JSONObject obj = new JSONObject(response);
		if (obj != null)
		{
		if (obj.has("orderId")) {
		re.orderId = obj.getString("orderId");
		}
		if (obj.has("requestId")) {
		re.requestId = obj.getString("requestId");
		}
		if (obj.has("expenseType")) {
		// The expenseType value is stored in province and merchantId in district.
		// SignatureUploadRequest reads those same fields back out as transType and merchantId.
		re.province = obj.getString("expenseType");
		}
		if (obj.has("paymentId")) {
		re.paymentId = obj.getString("paymentId");
		}
		if (obj.has("merchantId")) {
		re.district = obj.getString("merchantId");
		}
		if (obj.has("userName")) {
		// This endpoint's key is userName with a capital N, while ExpenseSuccessListener reads
		// username.
		re.username = obj.getString("userName");
		}
		if (obj.has("amount")) {
		// A value that cannot be read as a number throws here, which skips the orderBase
		// assignment below. For example, a body holding only orderId "A1" gives a ReceiverInfo
		// with just orderId set, and success stays true.
		re.amount = obj.getDouble("amount");
		}
		this.result.orderBase = re;
		}
	}
	catch (Exception e)
	{
		this.result.success = false;
		e.printStackTrace();
	}
	if (this.callback != null) {
		this.callback.onResponse(this.result);
	}
	}
}
