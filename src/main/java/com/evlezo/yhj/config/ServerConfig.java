/*
 * Holds server addresses and push and POS settings for one named environment, read from the
 * config/config.properties asset. loadEnvironment records the name, opens the asset and hands the
 * loaded Properties to applyProperties, which reads each key as a prefix plus underscore plus that
 * name. Fields stay null until loadEnvironment has run, and a key missing for the chosen
 * environment leaves its field null. ApiUrls and other callers read the getters on every use
 * through the lazily built singleton, so a switchEnvironment reaches their later requests at once.
 */
package com.evlezo.yhj.config;

import android.content.Context;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.image.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 动态配置服务器管理
 */

public class ServerConfig {

    private static ServerConfig instance = null;

    /**
     * Synchronized so two threads cannot build two instances; loading is a separate step and the
     * getters are not synchronized.
     */
    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    private String environment;

    private String userAccountBase;
    private String userDetailsBase;

    private String imageCodeBase;
    private String versionUpdateUrl;
    private String goodsBase;


    private String pushAppName;
    private String pushAppKey;
    private String pushAppIp;
    private String pushAppPort;
    private String registerPushUrl;

    private String tsPosWebServer;
    private String tsPosWebServerUpdate;
    private String tsPosPospServerIp;
    private String tsPosPospServerPort;

    private String tsPosKey;
    private String tsPosFtpIp;
    private String tsPosFtpPort;
    private String tsPosFtpName;
    private String tsPosFtpPassword;

    private String kPosKeyUrl;
    private String kPosApiUrl;

    public void switchEnvironment(Context context) {
        // Cycles pro to dev, dev to qa and qa to pro; from qa, for example, the pro keys are
        // loaded.
        if ("pro".equals(environment)) {
            environment = "dev";
        } else if ("qa".equals(environment)) {
            environment = "pro";
        } else if ("dev".equals(environment)) {
            environment = "qa";
        }
        // A null or unrecognized name is left unchanged, so the same environment is reloaded.
        loadEnvironment(context, environment);
        MessageUtil.showToast(context, environment);
    }

    public void loadEnvironment(Context context, String environment) {
        // Recorded before loading, so if the asset fails to open the name changes while the fields
        // keep their earlier values.
        this.environment = environment;
        InputStream inputStream = null;
        try {
            // Any failure here is printed and skips applyProperties, leaving every field as it
            // was.
            inputStream = context.getAssets().open("config/config.properties");
            Properties props = new Properties();
            props.load(inputStream);
            applyProperties(props, environment);
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            // Closed in finally so the stream is released whether loading succeeded or not.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void applyProperties(Properties props, String environment) {
        LogUtil.log("server:" + environment);
        // With environment "qa" this reads user_account_base_qa; values from Properties.load are
        // strings, so the cast holds.
        userAccountBase = (String) props.get("user_account_base_" + environment);
        userDetailsBase = (String) props.get("user_details_base_" + environment);

        imageCodeBase = (String) props.get("image_code_base_" + environment);
        goodsBase = (String) props.get("goods_base_" + environment);

        registerPushUrl = (String) props.get("register_push_" + environment);
        versionUpdateUrl = (String) props.get("version_update_" + environment);

        // Push settings feed the appName and appKey headers built in ApiUrls.
        pushAppName = (String) props.get("push_app_name_" + environment);
        pushAppKey = (String) props.get("push_app_key_" + environment);
        pushAppIp = (String) props.get("push_app_ip_" + environment);
        pushAppPort = (String) props.get("push_app_port_" + environment);

        tsPosWebServer = (String) props.get("ts_pos_web_server_" + environment);
        tsPosWebServerUpdate = (String) props.get("ts_pos_web_server_update_" + environment);
        tsPosPospServerIp = (String) props.get("ts_pos_posp_server_ip_" + environment);
        tsPosPospServerPort = (String) props.get("ts_pos_posp_server_port_" + environment);
        tsPosKey = (String) props.get("ts_pos_key_" + environment);
        tsPosFtpIp = (String) props.get("ts_pos_ftp_ip_" + environment);
        tsPosFtpPort = (String) props.get("ts_pos_ftp_port_" + environment);
        tsPosFtpName = (String) props.get("ts_pos_ftp_name_" + environment);
        tsPosFtpPassword = (String) props.get("ts_pos_ftp_password_" + environment);

        kPosKeyUrl = (String) props.get("k_pos_key_url_" + environment);
        kPosApiUrl = (String) props.get("k_pos_api_url_" + environment);
    }

    public String getVersionUpdateUrl() {
        return versionUpdateUrl;
    }

    public String getUserAccountBase() {
        return userAccountBase;
    }

    public String getUserDetailsBase() {
        return userDetailsBase;
    }

    public String getImageCodeBase() {
        return imageCodeBase;
    }

    public String getGoodsBase() {
        return goodsBase;
    }

    public String getPushAppName() {
        return pushAppName;
    }

    public String getPushAppKey() {
        return pushAppKey;
    }

    public String getPushAppIp() {
        return pushAppIp;
    }

    public String getPushAppPort() {
        return pushAppPort;
    }

    public String getTsPosWebServer() {
        return tsPosWebServer;
    }

    public String getTsPosWebServerUpdate() {
        return tsPosWebServerUpdate;
    }

    public String getTsPosPospServerIp() {
        return tsPosPospServerIp;
    }

    public String getTsPosKey() {
        return tsPosKey;
    }

    public String getKPosKeyUrl() {
        return kPosKeyUrl;
    }

    public String getKPosApiUrl() {
        return kPosApiUrl;
    }

    public String getTsPosFtpIp() {
        return tsPosFtpIp;
    }

    public String getTsPosPospServerPort() {
        return tsPosPospServerPort;
    }

    public String getTsPosFtpPort() {
        return tsPosFtpPort;
    }

    public String getTsPosFtpName() {
        return tsPosFtpName;
    }

    public String getTsPosFtpPassword() {
        return tsPosFtpPassword;
    }

}
