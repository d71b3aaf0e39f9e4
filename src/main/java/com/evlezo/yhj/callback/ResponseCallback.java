/*
 * Single-method callback receiving an ApiResponse or subclass.
 */
package com.evlezo.yhj.callback;

public interface ResponseCallback<T extends ApiResponse> {
    void onResponse(T response);
}
