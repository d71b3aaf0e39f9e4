/*
 * Carries only a timeout in milliseconds; RequestQueue.add turns it into Volley's policy with zero
 * retries.
 */
package com.evlezo.yhj.volley;

/**
 * Time a request may take before it fails with a time-out, tried once.
 */
public class DefaultRetryPolicy {

    final int timeoutMs;

    public DefaultRetryPolicy(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }
}
