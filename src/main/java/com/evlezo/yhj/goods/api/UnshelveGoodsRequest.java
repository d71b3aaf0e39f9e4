/*
 * Defines the POST request that GoodsRepository.unshelveGoods sends for one goods id; it only adds
 * headers to BaseRequest.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.Map;

class UnshelveGoodsRequest extends BaseRequest {

    final GoodsRepository owner;

    UnshelveGoodsRequest(GoodsRepository owner, int method, String url, Response.Listener listener,
                       Response.ErrorListener errListener) {
        super (method, url, listener, errListener);
        this.owner = owner;
    }

    // 请求头
    @Override
    public Map<String, String> getHeaders() {
        // The mall headers for "1.0" are built first, then the token header is added.
        Map<String, String> header = ApiUrls.getMallHeaders("1.0");
        header = ApiUrls.addTokenHeader(header);
        return header;
    }
}
