/*
 * Turns an address response body into an AddressInfo and stores it on the caller's AddressResult.
 * The flag is set to success first, the address is built from whichever JSON keys are present, and
 * the callback then gets the shared result. Any parse failure switches the result to failure with
 * the generic error string. The callback runs once on both paths.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.order.model.AddressInfo;
import com.evlezo.yhj.api.order.model.AddressResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

import org.json.JSONObject;

class AddressSuccessListener implements Response.Listener<String> {
    final TradeApi owner;
    final AddressResult addressResult;
    final String addressId;
    final ResponseCallback callback;

    AddressSuccessListener(TradeApi owner, AddressResult addressResult, String addressId, ResponseCallback callback) {
        this.owner = owner;
        this.addressResult = addressResult;
        this.addressId = addressId;
        this.callback = callback;
    }

    @Override
    public void onResponse(String orderStatus) {
        try {
            // Success is set before parsing; the catch block below resets it if anything throws.
            this.addressResult.success = true;
            AddressInfo info = new AddressInfo();
            // The id comes from the caller, not the body, so it is set even when the body holds no
            // id.
            info.addressId = this.addressId;
            // A null or empty body still counts as success, with an address that holds only the
            // id.
            if (!(orderStatus == null || "".equals(orderStatus))) {
                JSONObject addrs = new JSONObject(orderStatus);
                // Each key is copied only when present, so a missing key leaves that field null.
                if (addrs.has("city")) {
                    info.city = addrs.getString("city");
                }
                if (addrs.has("createDateTime")) {
                    info.createDateTime = addrs.getString("createDateTime");
                }
                if (addrs.has("detail")) {
                    info.detail = addrs.getString("detail");
                }
                if (addrs.has("province")) {
                    info.province = addrs.getString("province");
                }
                // The server's receiverName and receiverTel keys map to the name and phone fields.
                if (addrs.has("receiverName")) {
                    info.name = addrs.getString("receiverName");
                }
                if (addrs.has("receiverTel")) {
                    info.phone = addrs.getString("receiverTel");
                }
                if (addrs.has("postcode")) {
                    info.postcode = addrs.getString("postcode");
                }
                if (addrs.has("region")) {
                    info.region = addrs.getString("region");
                }
            }
            this.addressResult.address = info;
        } catch (Exception e) {
            e.printStackTrace();
            this.addressResult.success = false;
            this.addressResult.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }
        // Reached on both paths, so a non-null callback is called exactly once per response.
        if (this.callback != null) {
            this.callback.onResponse(this.addressResult);
        }
    }
}
