/*
 * Turns a failed region request into a failure report: the caller's RegionListResult gets success
 * false and a readable message. That same object is then handed to the callback, so any regions
 * already in it stay.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.order.model.RegionListResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;

class RegionErrorListener implements Response.ErrorListener {
    final TradeApi owner;
    final RegionListResult regionResult;
    final ResponseCallback callback;

    RegionErrorListener(TradeApi owner, RegionListResult regionResult, ResponseCallback callback) {
        this.owner = owner;
        this.regionResult = regionResult;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.regionResult.success = false;
        // VolleyErrors builds the message from the error, using the application instance as its
        // context.
        this.regionResult.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
        // A null callback is allowed; the result is then updated but never delivered.
        if (this.callback != null) {
            this.callback.onResponse(this.regionResult);
        }
    }
}
