/*
 * Multipart upload request that sends the image byte arrays as its parts, with the mall headers
 * (no content type) plus the token header.
 */
package com.evlezo.yhj.shop;

import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import java.util.ArrayList;
import java.util.Map;

class ImageUploadRequest extends BaseRequest {

    final ShopManager manager;

    /**
     * Raw list returned as is by getMultipartData, so every element must be a byte[]; ShopManager
     * passes a list holding one array.
     */
    final ArrayList images;

    ImageUploadRequest(final ShopManager manager, int method, String url, final Response.Listener listener, final Response.ErrorListener errorListener, final ArrayList images) {
        super(method, url, listener, errorListener);

        this.manager = manager;
        this.images = images;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ApiUrls.addTokenHeader(ApiUrls.getMallHeadersNoContentType("1.0"));
    }

    @Override
    public ArrayList<byte[]> getMultipartData() {
        return images;
    }

}
