/*
 * Uploads a signature record for an order. The constructor keeps a ReceiverInfo, a PacketInfo and
 * the raw signature bytes. getParams merges them into one parameter map, sent with token headers
 * for mall API version 1.0.
 */
package com.evlezo.yhj.order.api;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.api.order.model.PacketInfo;
import com.evlezo.yhj.api.order.model.ReceiverInfo;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

class SignatureUploadRequest extends BaseRequest
{
 final TradeApi api;
 
 SignatureUploadRequest(TradeApi tradeApi, int method,
String url, Response.Listener listener,
Response.ErrorListener errorListener,
ReceiverInfo expenseRequest, PacketInfo signRecord, byte[] signFile2)
 {
  super (method, url, listener, errorListener);
  
  this.api = tradeApi;
  this.expenseRequest = expenseRequest;
  this.signRecord = signRecord;
  this.signFile = signFile2;
}
 final ReceiverInfo expenseRequest;
 final PacketInfo signRecord;
 final byte[] signFile;
 @Override
 public Map<String, String> getHeaders()
 {
  return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
 }
 
 @Override
 protected Map<String, Object> getParams()
 {
  Map params = new HashMap();
  params.put("orderId", this.expenseRequest.orderId);
  // On ReceiverInfo, district, city and province are sent as merchantId, equipNo and transType.
  // The expense listeners fill province from expenseType, and the info listener fills district
  // from merchantId.
  params.put("merchantId", this.expenseRequest.district == null ? "" : this.expenseRequest.district);
  params.put("terminalNo", this.signRecord.terminalNo == null ? "" : this.signRecord.terminalNo);
  params.put("equipNo", this.expenseRequest.city == null ? "" : this.expenseRequest.city);
  // Most optional values become empty strings when null, but orderId, cardNo and transType are put
  // in as they are.
  params.put("cardNo", this.signRecord.cardNo);
  params.put("transType", this.expenseRequest.province);
  params.put("batchNo", this.signRecord.batchNo == null ? "" : this.signRecord.batchNo);
  params.put("voucherNo", this.signRecord.voucherNo == null ? "" : this.signRecord.voucherNo);
  params.put("refNo", this.signRecord.refNo == null ? "" : this.signRecord.refNo);
  params.put("authCode", this.signRecord.authCode == null ? "" : this.signRecord.authCode);
  params.put("tradeDate", this.signRecord.date == null ? "" : this.signRecord.date);
  // The signature image is sent Base64-encoded as a PNG file
  if (this.signFile != null)
  {
   // Flag 0 is Base64.DEFAULT, so the encoded text can contain line breaks. When signFile is null,
   // neither signFile nor fileType is sent.
   params.put("signFile", Base64.encodeToString(this.signFile, 0));
   params.put("fileType", "png");
  }
  return params;
 }
}
