/*
 * Defines the request that GoodsRepository.deleteGoods sends; the repository supplies the DELETE
 * method, URL and listeners. Its only addition to BaseRequest is the header set.
 */
package com.evlezo.yhj.goods.api;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.Map;

class DeleteGoodsRequest extends BaseRequest {

    final GoodsRepository owner;

    DeleteGoodsRequest(GoodsRepository owner, int method, String url, Response.Listener listener,
                         Response.ErrorListener errListener) {
        super (method, url, listener, errListener);
        this.owner = owner;
    }

    // 请求头
    @Override
    public Map<String, String> getHeaders() {
        // Starts from the mall headers built for "1.0", then adds the token header, keeping the
        // map each step returns.
        Map<String, String> header = ApiUrls.getMallHeaders("1.0");
        header = ApiUrls.addTokenHeader(header);
        return header;
    }
}
