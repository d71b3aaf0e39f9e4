/*
 * Abstract pair of requests, each taking a JSON body string; NetRequestClient implements both.
 */
package com.evlezo.yhj.pos.kpos.network;

public abstract class NetRequest {
    //获取主密钥
    public abstract void getWorkkey(String json);
    //检查手机号码是否已被注册
    public abstract void verifyPhoneAvailable(String json);
}
