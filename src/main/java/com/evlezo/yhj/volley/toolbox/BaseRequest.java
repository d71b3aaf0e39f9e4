/*
 * Fixes T to String, which EngineRequest's cast requires. The raw Listener parameter accepts
 * untyped listeners without casts.
 */
package com.evlezo.yhj.volley.toolbox;

import com.evlezo.yhj.volley.Request;
import com.evlezo.yhj.volley.Response;

/**
 * The app's requests: the reply body reaches the listener as a UTF-8 String.
 */
public class BaseRequest extends Request<String> {

    public BaseRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }
}
