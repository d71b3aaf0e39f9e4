/*
 * Adapts the app's Request objects to Volley. add wraps each request in an EngineRequest, copies
 * its tag, cache flag and timeout, and hands it to the Volley queue. EngineRequest answers
 * Volley's callbacks by reading the wrapped request: the headers without the content type, and a
 * body that is either JSON from getParams or a multipart stream. The reply is decoded as UTF-8
 * text. An error is wrapped in the app's VolleyError; a 401 also posts message 1537 to
 * BaseActivity before the caller's error listener runs.
 */
package com.evlezo.yhj.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;

import com.evlezo.yhj.activity.base.BaseActivity;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's queue over the Volley engine: each request is turned into an engine request when it is
 * added. The engine is started once.
 */
public class RequestQueue {

    final com.android.volley.RequestQueue engine;
    /**
     * Volley's own start stops and recreates its dispatcher threads, so this flag keeps repeated
     * calls (every ImageLoader constructor makes one) from restarting them.
     */
    private boolean started;

    public RequestQueue(com.android.volley.RequestQueue engine) {
        this.engine = engine;
    }

    public <T> void add(Request<T> request) {
        // The app request's options are copied once here; setting them on the app request later
        // changes nothing.
        EngineRequest<T> engineRequest = new EngineRequest<>(request);
        engineRequest.setTag(request.tag);
        engineRequest.setShouldCache(request.shouldCache);
        if (request.retryPolicy != null) {
            // Zero retries with backoff 1 gives exactly one attempt of timeoutMs; e.g. 15000 means
            // a single try that fails after 15 s.
            engineRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(request.retryPolicy.timeoutMs, 0, 1f));
        }
        engine.add(engineRequest);
    }

    public com.android.volley.RequestQueue engine() {
        return engine;
    }

    /**
     * Synchronized so that two threads calling start together cannot both see started as false.
     */
    public synchronized void start() {
        if (!started) {
            started = true;
            engine.start();
        }
    }

    public void cancelAll(Object tag) {
        // Volley matches tags by identity, and add copied request.tag onto each engine request, so
        // app requests tagged with this same object are cancelled; a null tag makes Volley throw.
        engine.cancelAll(tag);
    }

    static class EngineRequest<T> extends com.android.volley.Request<String> {
        /**
         * The same boundary separates the parts, ends the body and is announced in
         * getBodyContentType, so all three must keep using this one constant.
         */
        private static final String BOUNDARY = "----evlezo-part-boundary";

        final Request<T> request;

        EngineRequest(Request<T> request) {
            // Volley has no method 8, so a multipart request goes out as POST. Volley's own error
            // listener stays null because deliverError below is overridden and calls the app's
            // listener instead.
            super(request.method == Request.MULTIPART ? Method.POST : request.method, request.url, null);
            this.request = request;
        }

        /** The request's headers less Content-type, which goes out as the body type. */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Content-type is left out because it reaches Volley through getBodyContentType
            // instead. The match ignores case, so "content-type" and "CONTENT-TYPE" are dropped
            // too. Entries with null values are skipped.
            Map<String, String> headers = new HashMap<>();
            Map<String, String> own = request.getHeaders();
            if (own != null) {
                for (Map.Entry<String, String> entry : own.entrySet()) {
                    if (!"Content-type".equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                        headers.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return headers;
        }

        @Override
        public String getBodyContentType() {
            // Multipart always uses its own type carrying the boundary and ignores any
            // Content-type header.
            if (request.method == Request.MULTIPART) {
                return "multipart/form-data; boundary=" + BOUNDARY;
            }
            // Otherwise the first header named Content-type in any case wins. With none, JSON in
            // UTF-8 is assumed, which matches what getBody encodes.
            Map<String, String> own = request.getHeaders();
            if (own != null) {
                for (Map.Entry<String, String> entry : own.entrySet()) {
                    if ("Content-type".equalsIgnoreCase(entry.getKey())) {
                        return entry.getValue();
                    }
                }
            }
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            if (request.method == Request.MULTIPART) {
                return multipart(request.getMultipartData());
            }
            // JSONObject(Map) also converts nested maps and collections; e.g. a map with id=5 and
            // name="a" becomes {"id":5,"name":"a"}, with keys in the map's iteration order.
            Map<String, Object> params = request.getParams();
            if (params == null) {
                // A null map sends no body.
                return null;
            }
            return new JSONObject(params).toString().getBytes(StandardCharsets.UTF_8);
        }

        /** One "file" part per image, named file0, file1, ... */
        private static byte[] multipart(ArrayList<byte[]> parts) {
            // Each part names the form field "file" and the file "file<i>.png"; e.g. the third
            // element becomes file2.png. A null or empty list yields only the closing boundary.
            // ByteArrayOutputStream does not fail in practice; the catch exists because
            // write(byte[]) declares IOException.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                for (int i = 0; parts != null && i < parts.size(); i++) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"file" + i
                            + ".png\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(parts.get(i));
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
                out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return out.toByteArray();
        }

        @Override
        protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The reply is decoded as UTF-8 whatever charset the server names, and its cache
                // headers are kept so that a cached copy can be reused when shouldCache is set.
                return com.android.volley.Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                return com.android.volley.Response.error(new ParseError(e));
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void deliverResponse(String body) {
            if (request.listener != null) {
                // T must be String, as in BaseRequest: the body is always a String and this cast
                // does not check it.
                request.listener.onResponse((T) body);
            }
        }

        @Override
        public void deliverError(com.android.volley.VolleyError engineError) {
            // The wrapper reads the status code and server message out of Volley's error. For a
            // 401 the logout message is posted first, and the caller's listener still receives the
            // same error afterwards.
            VolleyError error = new VolleyError(engineError);
            if (ErrorHandler.isHandled(error)) {
                BaseActivity.UIPostMe(1537);
            }
            if (request.errorListener != null) {
                request.errorListener.onErrorResponse(error);
            }
        }
    }
}
