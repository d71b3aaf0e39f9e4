/*
 * Reads a receipt response body into a new PaymentDetail, attaches it to the shared PaymentResult,
 * then notifies the callback. success is true only when the whole body parsed.
 */
package com.evlezo.yhj.order.api;

import org.json.JSONObject;

import com.evlezo.yhj.api.order.model.PaymentDetail;
import com.evlezo.yhj.api.order.model.PaymentResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

class ReceiptSuccessListener implements Response.Listener<String>
{
    final TradeApi api;
    final PaymentResult result;
    final ResponseCallback callback;
    
     ReceiptSuccessListener(TradeApi tradeApi, PaymentResult result, ResponseCallback callback)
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
        // A malformed body reaches the callback reported as a failure.
        this.result.success = true;
        // Each key is copied only when present, so a missing key leaves that PaymentDetail field
        // at its default.
        PaymentDetail detail = new PaymentDetail();
        JSONObject obj = new JSONObject(response);
        if (obj.has("voucherNo")) {
          detail.voucherNo = obj.getString("voucherNo");
        }
        if (obj.has("merchantId")) {
          detail.merchantId = obj.getString("merchantId");
        }
        if (obj.has("merchantName")) {
          detail.merchantName = obj.getString("merchantName");
        }
        if (obj.has("terminalNo")) {
          detail.terminalNo = obj.getString("terminalNo");
        }
        if (obj.has("cardNo")) {
          detail.cardNo = obj.getString("cardNo");
        }
        if (obj.has("tradeType")) {
          detail.tradeType = obj.getString("tradeType");
        }
        if (obj.has("orderAmount")) {
          // Several keys are renamed on the way in: orderAmount goes to amount as a string,
          // tradeDate goes to date, and signFileUrl goes to signatureUrl.
          detail.amount = obj.getString("orderAmount");
        }
        if (obj.has("batchNo")) {
          detail.batchNo = obj.getString("batchNo");
        }
        if (obj.has("refNo")) {
          detail.refNo = obj.getString("refNo");
        }
        if (obj.has("authCode")) {
          detail.authCode = obj.getString("authCode");
        }
        if (obj.has("tradeDate")) {
          detail.date = obj.getString("tradeDate");
        }
        if (obj.has("signFileUrl")) {
          detail.signatureUrl = obj.getString("signFileUrl");
        }
        // This is assigned only after every read, so if parsing throws, the previous payment value
        // stays. For example, body {"voucherNo":"9","refNo":"7"} yields a detail with just those
        // two fields, and success is true.
        this.result.payment = detail;
      }
      catch (Exception e)
      {
        this.result.success = false;
        e.printStackTrace();
      }
      // This runs after both paths, so the callback also hears about parse failures.
      if (this.callback != null) {
        this.callback.onResponse(this.result);
      }
    }
}
