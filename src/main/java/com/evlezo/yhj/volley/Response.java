/*
 * Both callbacks are invoked by RequestQueue.EngineRequest, and only when the caller supplied a
 * non-null one.
 */
package com.evlezo.yhj.volley;

/**
 * Callback types of a request: the body on success, the error otherwise, both on the main thread.
 */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
