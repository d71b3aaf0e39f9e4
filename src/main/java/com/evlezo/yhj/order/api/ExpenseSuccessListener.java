/*
 * Turns an expense response body into a ReceiverInfo on the shared OrderBaseResult, and always
 * ends by notifying the callback. The success flag tells whether the body parsed. The keys match
 * ExpenseInfoSuccessListener except for username and password.
 */
package com.evlezo.yhj.order.api;

import org.json.JSONObject;

import com.evlezo.yhj.api.order.model.OrderBaseResult;
import com.evlezo.yhj.api.order.model.ReceiverInfo;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class ExpenseSuccessListener implements Response.Listener<String>
{
	final TradeApi api;
	final OrderBaseResult result;
	final ResponseCallback callback;
	
	ExpenseSuccessListener(final TradeApi tradeApi, final OrderBaseResult result, final ResponseCallback callback)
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
	// Each key is copied only if present, so absent keys leave ReceiverInfo defaults. orderBase is
	// assigned last: if any read throws, it stays unchanged and success is reported as false.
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
	// expenseType lands in province, which SignatureUploadRequest later sends as transType.
	re.province = obj.getString("expenseType");
	}
	if (obj.has("paymentId")) {
	re.paymentId = obj.getString("paymentId");
	}
	if (obj.has("username")) {
	re.username = obj.getString("username");
	}
	if (obj.has("password")) {
	// The password value from the body is copied into the ReceiverInfo as given.
	re.password = obj.getString("password");
	}
	if (obj.has("amount")) {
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
	// This runs after both the try and the catch paths, so a present callback hears once per
	// onResponse call, whether parsing succeeded or failed.
	if (this.callback != null) {
	this.callback.onResponse(this.result);
	}
	}
}
