/*
 * A null error, or any status other than 401 (including 0 when no response arrived), counts as not
 * handled, so the caller shows its own message.
 */
package com.evlezo.yhj.volley;

/**
 * Tells whether the request layer has dealt with an error itself: a token refused by the server
 * (HTTP 401) is answered by a forced logout (BaseActivity message 1537) when it is delivered.
 */
public class ErrorHandler {

    public static final int TOKEN_FAILURE = 401;

    public static boolean isHandled(VolleyError error) {
        return error != null && error.status.code == TOKEN_FAILURE;
    }
}
