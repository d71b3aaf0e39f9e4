package com.evlezo.yhj.pos.kpos.network;

import com.evlezo.yhj.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

public class Constant {
    // 主密钥
    public final static int SIGN_INT = 1001;
    //检查手机号码是否已被注册
    public final static int CHECKAVAILABLE_INT = 1002;
    //连接状态
    public static final int STATE_CONNECTED = 10000;//连接成功状态
    public static final int STATE_CONNECTING = 10001;//正在连接中状态
    public static final int STATE_DISCONNECT = 10002; //连接断开或关闭的状态
    public static final int STATE_CONNECT_FAILURE = 10003;// 连接失败的状态
    //KPOSAPI
    public static String KPOSAPI;
    //POSAPI
    public static String POSAPI;
    //主密钥
    public static String SIGN;
    //检查手机号码是否已被注册
    public static String CHECKAVAILABLE;


    //外部接口：0 开发环境，1 测试环境，2 生产环境
    public static void setSDKEnv(int env) {
        // Any env other than 0, 1 or 2 picks no built-in addresses.
        switch (env) {
            case 0:
                KPOSAPI = "http://dev.paygate.example/kpos/api";
                POSAPI = "http://dev.paygate.example/pos/api";
                assignment();
                break;
            case 1:
                KPOSAPI = "http://qa.paygate.example/kpos/api";
                POSAPI = "http://qa.paygate.example/pos/api";
                assignment();
                break;
            case 2:
                KPOSAPI = "https://pay.paygate.example/api";
                POSAPI = "https://pos.paygate.example/api";
                assignment();
                break;
        }
        // The addresses configured for the app's environment (k_pos_* in config.properties) take
        // the place of the built-in ones.
        if (ServerConfig.getInstance().getKPosApiUrl() != null) {
            KPOSAPI = ServerConfig.getInstance().getKPosApiUrl();
            POSAPI = ServerConfig.getInstance().getKPosKeyUrl();
            assignment();
        }
    }

    private static void assignment() {
        SIGN = POSAPI + "/sign";
        CHECKAVAILABLE = KPOSAPI + "/checkAvailAble";
    }


    //网络请求 Header
    public static Map<String, String> HEADER_POS = new HashMap<String, String>() {
        {
            // This map is static and mutable, so any change to it reaches every later request.
            put("Accept", "application/vnd.paygate.pos-v1.0+json");
            put("Content-type", "application/vnd.paygate.pos-v1.0+json");
            put("User-Agent", "AD-Pos-v1.0");
        }
    };
}
