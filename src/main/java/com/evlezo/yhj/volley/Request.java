/*
 * Plain holder of a request's method, URL, callbacks and options; it does no network work itself.
 * Subclasses override getHeaders, getParams or getMultipartData. RequestQueue.EngineRequest calls
 * these when Volley asks for headers and body, so the overrides run on Volley's threads.
 * getHeaders is called more than once per request.
 */
package com.evlezo.yhj.volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A request of the app. Methods are Volley's (0 GET, 1 POST, 2 PUT, 3 DELETE) plus 8, a multipart
 * POST of getMultipartData(). getParams() goes out as a JSON body of the Content-type that
 * getHeaders() names. RequestQueue hands it to the Volley engine.
 */
public class Request<T> {

    public static final int MULTIPART = 8;

    final int method;
    final String url;
    final Response.Listener<T> listener;
    final Response.ErrorListener errorListener;

    Object tag;
    /**
     * True by default, so replies go into Volley's disk cache unless a caller turns this off.
     */
    boolean shouldCache = true;
    /**
     * Null leaves Volley's own default retry policy in place.
     */
    DefaultRetryPolicy retryPolicy;

    public Request(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * The setters return this so that calls can be chained before the request is added;
     * RequestQueue.add copies the values once, so changes made afterwards are not seen.
     */
    public Request<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public final Request<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public Request<?> setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    protected Map<String, Object> getParams() {
        // Null means no body at all, not an empty JSON object.
        return null;
    }

    public ArrayList<byte[]> getMultipartData() {
        // Read only when method is MULTIPART; each element becomes one file part.
        return null;
    }
}
