/*
 * Sends each request as a POST through HttpUtils.doPost. Each call pairs an address from Constant
 * with its int code and the shared HEADER_POS headers, and hands over the mHttpListener given at
 * construction.
 */
package com.evlezo.yhj.pos.kpos.network;

import com.evlezo.yhj.pos.kpos.listnener.HttpListener;

public class NetRequestClient extends NetRequest {
    private HttpListener mHttpListener;

    public NetRequestClient(HttpListener httpListener) {
        this.mHttpListener = httpListener;
    }

    //检查手机号码是否已被注册
    @Override
    public void verifyPhoneAvailable(String json) {
        System.out.println("--json-->"+json);
        // Constant.CHECKAVAILABLE and Constant.SIGN are assigned only inside Constant.setSDKEnv,
        // so that must run before either request, or the address is null.
        System.out.println("--Url-->"+ Constant.CHECKAVAILABLE);
        HttpUtils.doPost(Constant.CHECKAVAILABLE, Constant.CHECKAVAILABLE_INT,
                Constant.HEADER_POS, json, "POST", mHttpListener);
    }

    //获取主密钥
    @Override
    public void getWorkkey(String json) {
        System.out.println("--json-->"+json);
        System.out.println("--Url-->"+ Constant.SIGN);
        HttpUtils.doPost(Constant.SIGN, Constant.SIGN_INT,
                Constant.HEADER_POS, json, "POST", mHttpListener);
    }
}
