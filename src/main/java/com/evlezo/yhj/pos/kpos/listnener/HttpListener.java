/*
 * Callbacks for a network request's success JSON or error text, each with TARGET_VALUE.
 */
package com.evlezo.yhj.pos.kpos.listnener;

public interface HttpListener {
    //有关网络请求的回调接口
    void onSuccess(String json, int TARGET_VALUE);
    void onError(String error, int TARGET_VALUE);
}
