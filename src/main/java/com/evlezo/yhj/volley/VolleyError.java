/*
 * Copies the HTTP status and the JSON "message" of a Volley error into one Status object, which
 * both fields reference, so a write through either field is seen by both. Without a network
 * response the code stays 0 and the message stays null.
 */
package com.evlezo.yhj.volley;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * A failed request. status and error are one object: code is the HTTP status (0 when no answer
 * came), message the "message" of the server's JSON error body, if it had one.
 */
public class VolleyError extends Exception {

    public static class Status {
        public int code;
        public String message;
    }

    public final Status status = new Status();
    public final Status error = status;

    public VolleyError(com.android.volley.VolleyError cause) {
        super(cause);
        // Timeouts and connection failures come without a networkResponse.
        if (cause != null && cause.networkResponse != null) {
            status.code = cause.networkResponse.statusCode;
            try {
                String body = new String(cause.networkResponse.data, StandardCharsets.UTF_8);
                // The null default leaves message null when the body is JSON without "message"; a
                // body that is not JSON, such as an HTML error page, throws into the catch and
                // also gives null.
                status.message = new JSONObject(body).optString("message", null);
            } catch (Exception e) {
                status.message = null;
            }
        }
    }
}
