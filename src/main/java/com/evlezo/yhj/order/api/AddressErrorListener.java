/*
 * Turns a failed address request into a failure report: the caller's AddressResult gets success
 * false and a readable message. That same object is then handed to the callback, so the caller
 * sees the state it passed in.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.order.model.AddressResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class AddressErrorListener implements Response.ErrorListener {
    final TradeApi owner;
    final AddressResult addressResult;
    final ResponseCallback callback;

    AddressErrorListener(TradeApi owner, AddressResult addressResult, ResponseCallback callback) {
        this.owner = owner;
        this.addressResult = addressResult;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.addressResult.success = false;
        // VolleyErrors builds the message from the error, using the application instance as its
        // context.
        this.addressResult.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        // A null callback is allowed; the result is then updated but never delivered.
        if (this.callback != null) {
            this.callback.onResponse(this.addressResult);
        }
    }
}
