/*
 * Carries an inventory update for GoodsRepository.updateInventoryCount, which supplies POST, a URL
 * holding the goods id, and the new count. On top of BaseRequest this class adds the token-bearing
 * headers and a parameter map holding the count.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.HashMap;
import java.util.Map;

class InventoryUpdateRequest extends BaseRequest {

    final GoodsRepository owner;
    /**
     * Kept as the caller's string and placed unchanged under the inventoryCount key; no numeric
     * check is made here.
     */
    final String inventoryCount;

    InventoryUpdateRequest(GoodsRepository owner, int method, String url, Response.Listener listener,
                           Response.ErrorListener errListener, String inventoryCount) {
        super (method, url, listener, errListener);
        this.owner = owner;
        this.inventoryCount = inventoryCount;
    }

    // 请求头
    @Override
    public Map<String, String> getHeaders() {
        // Same header set as the other goods requests: the mall headers for "1.0" plus the token
        // header.
        Map<String, String> header = ApiUrls.getMallHeaders("1.0");
        header = ApiUrls.addTokenHeader(header);
        return header;
    }

    // 请求参数
    @Override
    protected Map<String, Object> getParams() {
        // A new map is built on each call, so later changes to a returned map do not carry over.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("inventoryCount", inventoryCount);

        return params;
    }
}
