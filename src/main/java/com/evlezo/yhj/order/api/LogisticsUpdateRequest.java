/*
 * Sends a logistics change for one order, built by TradeApi.updateExpress. The order id is already
 * in the URL; this request adds the mall headers with the token and puts the tracking code and the
 * carrier in the body.
 */
package com.evlezo.yhj.order.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.api.order.model.ExpressBean;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

class LogisticsUpdateRequest extends BaseRequest {
    final TradeApi owner;
    final ExpressBean express;

    LogisticsUpdateRequest(TradeApi owner, int method, String url, Response.Listener responseListener
            , Response.ErrorListener errorListener, ExpressBean express) {
        super(method, url, responseListener, errorListener);
        this.owner = owner;
        this.express = express;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiUrls.addTokenHeader(ApiUrls.getMallHeaders("1.0"));
    }

    @Override
    protected Map<String, Object> getParams() {
        // Both keys are always sent, because a null value becomes an empty string. Example: code
        // null and company "A" give expressCode="" and expressCompany=A.
        Map<String, Object> params = new HashMap<>();

        params.put("expressCode", express.expressCode == null ? "" : express.expressCode);
        params.put("expressCompany", express.expressCompany == null ? "" : express.expressCompany);
        return params;

    }
}
