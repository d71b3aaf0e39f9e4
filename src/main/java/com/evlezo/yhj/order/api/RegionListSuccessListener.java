/*
 * Parses a JSON array body into ExpressBean entries and appends them to the caller's
 * RegionListResult. It then reports that result through the callback, both after parsing succeeds
 * and after it fails. Each object's name, code and id are copied when present.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.order.model.ExpressBean;
import com.evlezo.yhj.api.order.model.RegionListResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class RegionListSuccessListener implements Response.Listener<String> {
    final TradeApi owner;
    final RegionListResult regionResult;
    final ResponseCallback callback;

    RegionListSuccessListener(TradeApi owner, RegionListResult regionResult, ResponseCallback callback) {
        this.owner = owner;
        this.regionResult = regionResult;
        this.callback = callback;
    }

    @Override
    public void onResponse(String orderStatus) {
        try {
            // Success is set first; the catch block below resets it if parsing throws.
            this.regionResult.success = true;
            // A body that is not a JSON array throws here and takes the failure path, while an
            // empty array gives success with no entries.
            JSONArray addresses = new JSONArray(orderStatus);
            for (int i = 0; i < addresses.length(); i++) {
                ExpressBean info = new ExpressBean();
                JSONObject addrs = addresses.getJSONObject(i);
                // The name key goes into expressCompany; any missing key leaves its field null.
                if (addrs.has("name")) {
                    info.expressCompany = addrs.getString("name");
                }
                if (addrs.has("code")) {
                    info.code = addrs.getString("code");
                }
                if (addrs.has("id")) {
                    info.id = addrs.getString("id");
                }
                // Entries are appended one by one, so if the third element is not an object, the
                // first two stay in the list while success ends up false.
                this.regionResult.regions.add(info);
            }
        } catch (Exception e) {
            // Any exception switches the result to failure with the generic error string; entries
            // added before it are not removed.
            e.printStackTrace();
            this.regionResult.success = false;
            this.regionResult.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }
        // Reached on both paths, so a non-null callback is called exactly once per response.
        if (this.callback != null) {
            this.callback.onResponse(this.regionResult);
        }
    }
}
