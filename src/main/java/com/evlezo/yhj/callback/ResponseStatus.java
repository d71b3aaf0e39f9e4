/*
 * Holds one integer status code, defaulting to zero.
 */
package com.evlezo.yhj.callback;

/**
 * 返回状态
 *
 */
public class ResponseStatus {
    public int code = 0;
}
