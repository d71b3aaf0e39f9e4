/*
 * Builds request URLs by appending fixed paths to base addresses fetched from the ServerConfig
 * singleton on every call, and builds header maps for those requests. Because the base is read at
 * call time, switching environment in ServerConfig changes every URL returned afterwards without
 * touching this class. Paths holding %s are templates the caller fills, for example with
 * String.format, while paths ending in ? or / expect a query string or an id to be appended. Every
 * header builder returns a new HashMap, and addTokenHeader adds the session token to a map the
 * caller passes in.
 */
package com.evlezo.yhj.api;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.appinfo.AppInfoHelper;
import com.evlezo.yhj.config.ServerConfig;
import com.evlezo.yhj.image.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiUrls {

    /**
     * 用户接口
     */
    public static String getAuthUrl() {
        // Ends with ? so the caller appends query parameters directly.
        return ServerConfig.getInstance().getUserAccountBase() + "/auth?";
    }

    public static String getExitUrl() {
        return ServerConfig.getInstance().getUserAccountBase() + "/exit?";
    }

    public static String getVerifyMsgUrl() {
        // The user-details URLs below use a different base from the account URLs above, so each
        // base is set separately per environment.
        return ServerConfig.getInstance().getUserDetailsBase() + "/verifymsg";
    }

    public static String getMemberUrl() {
        return ServerConfig.getInstance().getUserDetailsBase() + "/member";
    }

    public static String getPasswordUrl() {
        return ServerConfig.getInstance().getUserDetailsBase() + "/password";
    }

    public static String getUpdatePassUrl() {
        return ServerConfig.getInstance().getUserDetailsBase() + "/updatePass";
    }

    public static String getVerifyMessageUrl() {
        return ServerConfig.getInstance().getUserDetailsBase() + "/verifymessage";
    }


    /**
     * 图形验证码接口
     */
    public static String getSmsCaptchaUrl() {
        // Two placeholders: the first is spliced into the path right after smskaptcha, the second
        // is the phoneNumber query value, so format(url, "a", "b") ends in
        // smskaptchaa?phoneNumber=b.
        return ServerConfig.getInstance().getImageCodeBase() + "/sms/smskaptcha%s?phoneNumber=%s";
    }

    public static String getImageGenerationUrl() {
        return ServerConfig.getInstance().getImageCodeBase() + "/image/generation";
    }

    /**
     * 商品接口
     */
    public static String getMallGoodsQueryUrl() {
        // Query form with a trailing ?; the id form below is a %s template.
        return ServerConfig.getInstance().getGoodsBase() + "/mallGoods?";
    }

    public static String getMallGoodsByIdUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallGoods/%s";
    }

    public static String getMallGoodsEditUrl() {
        // Yields the same string as getMallGoodsByIdUrl.
        return ServerConfig.getInstance().getGoodsBase() + "/mallGoods/%s";
    }

    public static String getMallGoodsTypeUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallCommon/goodsType";
    }

    public static String getMallGoodsCreateUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallGoods";
    }

    public static String getMallGoodsUploadUrl() {
        // Two placeholders, filled in order into the two path segments after upload.
        return ServerConfig.getInstance().getGoodsBase() + "/mallGoods/upload/%s/%s";
    }

    public static String getMallGoodsInventoryUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallGoods/inventory/%s";
    }

    public static String getMallGoodsUpUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallGoods/up/%s";
    }

    public static String getMallGoodsDownUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallGoods/down/%s";
    }
    /**
     * 订单接口
     */
    public static String getMallOrderUrl() {
        // Same path as getMallOrderQueryUrl but without the trailing ?, for calls that add no
        // query string.
        return ServerConfig.getInstance().getGoodsBase() + "/mallOrder";
    }

    public static String getMallOrderQueryUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallOrder?";
    }

    public static String getMallOrderDetailUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallOrder/%s";
    }

    /**
     * Differs from getMallOrderDetailUrl by the extra detail segment before the id.
     */
    public static String getMallOrderDetailByIdUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallOrder/detail/%s";
    }
    public static String getMallOrderByIdUrl() {
        // Yields the same string as getMallOrderDetailUrl.
        return ServerConfig.getInstance().getGoodsBase() + "/mallOrder/%s";
    }
    public static String getMallOrderCancelUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallOrder/cancel/%s";
    }
    public static String getMallOrderAddressUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallOrder/address/%s";
    }
    public static String getMallOrderUpdateAddressUrl() {
        // The path segment is used exactly as written; any change here changes the route
        // requested.
        return ServerConfig.getInstance().getGoodsBase() + "/mallOrder/updatAddress/%s";
    }

    public static String getMallExpressUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallCommon/express";
    }

    public static String getMallOrderSendUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallOrder/send/%s";
    }

    public static String getMallOrderNoSendUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallOrder/nosend/%s";
    }

    public static String getMallOrderPayUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallOrder/pay";
    }

    public static String getMallProvinceUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallCommon/province";
    }

    public static String getMallCityUrl() {
        // One placeholder for the key that selects the cities.
        return ServerConfig.getInstance().getGoodsBase() + "/mallCommon/city/%s";
    }

    /**
     * 注册接口
     */

    public static String getRegisterValidatePhoneUrl() {
        // Registration URLs are built on the goods base, not on either user base.
        return ServerConfig.getInstance().getGoodsBase() + "/register/validatePhone/%s";
    }


    public static String getRegisterCreateUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/register/createRegister";
    }

    /**
     * pos接口
     */
    public static String getPosPaymentUserUrl() {
        // The POS URLs below all share the goods base; the ts and trade groups differ only in
        // their path prefix.
        return ServerConfig.getInstance().getGoodsBase() + "/pos/payment/user";
    }

    public static String getPosPaymentResultUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/pos/payment/result";
    }
    public static String getPosOtherPayUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/pos/payment/otherpay";
    }


    public static String getPosUploadParamUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/pos/upload/param";
    }

    public static String getPosPaymentInfoUrl() {
        // Ends with / and has no placeholder, so the caller appends the id itself.
        return ServerConfig.getInstance().getGoodsBase() + "/pos/payment/info/";
    }

    public static String getPosTsPaymentInfoUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/pos/ts/payment/info/";
    }

    public static String getPosTsPaymentResultUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/pos/ts/payment/result";
    }

    public static String getPosTsUploadParamUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/pos/ts/upload/param";
    }

    public static String getPosTsPaymentDetailUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/pos/ts/payment/detail/";
    }

    public static String getPosTsCallbackUrl() {
        // Two placeholders, filled in order into the last two path segments.
        return ServerConfig.getInstance().getGoodsBase() + "/pos/ts/callback/%s/%s";
    }

    public static String getPosTradePaymentInfoUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/pos/trade/payment/info/";
    }

    public static String getPosTradeUploadSignUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/pos/trade/upload/sign";
    }

    public static String getPosTradeSubmitUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/pos/trade/submit";
    }

    public static String getPosTradeQueryUrl() {
        // Ends with / so the caller appends the query key directly.
        return ServerConfig.getInstance().getGoodsBase() + "/pos/trade/query/";
    }

    /**
     * 商城店铺信息接口
     */
    public static String getMallShopIndexUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallShop/index";
    }

    public static String getMallShopUpdateUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallShop/update";
    }

    public static String getMallShopSalesUrl() {
        // Trailing ? expects query parameters from the caller.
        return ServerConfig.getInstance().getGoodsBase() + "/mallShop/sales?";
    }

    public static String getMallShopUploadUrl() {
        return ServerConfig.getInstance().getGoodsBase() + "/mallShop/upload";
    }


    /**
     * 通用 头
     */
    public static Map<String, String> getCommonHeaders() {
        // Version name, push app name and key come from the app context and ServerConfig on each
        // call, so a switched environment changes appName and appKey at once.
        Map<String, String> headers = new HashMap<>();
        String versionName = AppInfoHelper.getInstance().getVersionName(ApplicationController.getInstance());
        // User-Agent is the fixed prefix plus the installed version name.
        headers.put("User-Agent", "AD-Mall-v" + versionName);
        headers.put("appName", ServerConfig.getInstance().getPushAppName());
        headers.put("appKey", ServerConfig.getInstance().getPushAppKey());
        // Device identifier sent with every request that uses these headers.
        headers.put("uniqueDeviceId", AppUtils.getAndroidId(ApplicationController.getInstance()));
        return headers;
    }

    /**
     * 用户 头
     */
    public static Map<String, String> getMemberHeaders(String version) {
        String versionName = AppInfoHelper.getInstance().getVersionName(ApplicationController.getInstance());
        Map<String, String> headers = new HashMap<>();
        // The caller's version is spliced in before +json, so version "2" makes the media type end
        // in -v2+json; Accept and Content-type always match.
        headers.put("Accept", "application/vnd.ehking.member-v" + version + "+json");
        headers.put("Content-type", "application/vnd.ehking.member-v" + version + "+json");
        headers.put("User-Agent", "AD-Mall-v" + versionName);
        return headers;
    }

    /**
     * 商城 头
     */
    public static Map<String, String> getMallHeaders(String version) {
        String versionName = AppInfoHelper.getInstance().getVersionName(ApplicationController.getInstance());
        Map<String, String> headers = new HashMap<>();
        // Same layout as the member headers with a mall media type.
        headers.put("Accept", "application/vnd.ehking.mall-v" + version + "+json");
        headers.put("Content-type", "application/vnd.ehking.mall-v" + version + "+json");
        headers.put("User-Agent", "AD-Mall-v" + versionName);
        return headers;
    }

    /**
     * 图形验证码 头
     */
    public static Map<String, String> getKaptchaHeaders(String version) {
        String versionName = AppInfoHelper.getInstance().getVersionName(ApplicationController.getInstance());
        Map<String, String> headers = new HashMap<>();
        // Same layout again with a kaptcha media type.
        headers.put("Accept", "application/vnd.ehking.kaptcha-v" + version + "+json");
        headers.put("Content-type", "application/vnd.ehking.kaptcha-v" + version + "+json");
        headers.put("User-Agent", "AD-Mall-v" + versionName);
        return headers;
    }

    /**
     * Same as getMallHeaders but without Content-type.
     */
    public static Map<String, String> getMallHeadersNoContentType(String version) {
        String versionName = AppInfoHelper.getInstance().getVersionName(ApplicationController.getInstance());
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/vnd.ehking.mall-v" + version + "+json");
        headers.put("User-Agent", "AD-Mall-v" + versionName);
        return headers;
    }
    /**
     * Changes the given map in place and returns it; a null map is replaced by a new one, and an
     * existing tokenId entry is overwritten.
     */
    public static Map<String, String> addTokenHeader(Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        // The token is read from the current session on each call.
        headers.put("tokenId", AccountManager.getInstance().getSession().token);
        return headers;
    }

}
