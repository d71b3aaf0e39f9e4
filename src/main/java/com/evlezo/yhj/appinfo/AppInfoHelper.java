/*
 * Keeps app-wide version helpers behind one lazily created instance. The version code and name are
 * read once from PackageManager and cached in static fields. checkVersion sends the current
 * version code to the version-update URL and parses the reply into a MerchantInfoResponse for the
 * callback. openUrl opens a link with an ACTION_VIEW intent and shows a toast when that fails.
 */
package com.evlezo.yhj.appinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.appinfo.model.MerchantInfo;
import com.evlezo.yhj.appinfo.model.MerchantInfoResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.config.ServerConfig;
import com.evlezo.yhj.volley.Response;
import com.evlezo.yhj.volley.VolleyError;
import com.evlezo.yhj.volley.VolleyErrors;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

import org.json.JSONObject;

public class AppInfoHelper {
    private static AppInfoHelper instance;
    // 版本号
    private static int versionCode = -1;
    // 版本名
    private static String versionName = "";
    private static boolean initialized = false;

    public static AppInfoHelper getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (null == instance) {
            synchronized ("lock") {
                if (null == instance) {
                    instance = new AppInfoHelper();
                }
            }
        }
        return instance;
    }


    /**
     * 获取版本号
     */
    public int getVersionCode(Context context) {
        if (versionCode == -1) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                versionCode = pi.versionCode;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * 获取版本名
     */
    public String getVersionName(Context context) {
        if (versionName == null || "".equals(versionName)) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                // Concatenating with "" turns a null versionName into the text "null", which the
                // cache check then treats as already read.
                versionName = "" + pi.versionName;
            } catch (NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    /**
     * Asks the version service for a version newer than this one. A reply without merchantInfo
     * means there is none; the callback gets the result on every path.
     */
    public void checkVersion(Context context, final ResponseCallback callback) {
        // One result object is shared by both listeners; each request fills it once.
        final MerchantInfoResponse result = new MerchantInfoResponse();
        // For version code 12, the query becomes "?versionCode=12".
        String url = ServerConfig.getInstance().getVersionUpdateUrl() + "?versionCode=" + getVersionCode(context);
        BaseRequest request = new BaseRequest(0, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject reply = new JSONObject(response);
                    if (reply.has("merchantInfo")) {
                        // If any of the three keys is missing, getString throws, and the catch
                        // below reports failure with the generic message.
                        JSONObject info = reply.getJSONObject("merchantInfo");
                        result.merchantInfo = new MerchantInfo();
                        result.merchantInfo.downloadUrl = info.getString("downloadUrl");
                        result.merchantInfo.updateType = info.getString("updateType");
                        result.merchantInfo.updateContent = info.getString("updateContent");
                    }
                    result.success = true;
                } catch (Exception e) {
                    result.success = false;
                    result.message = ApplicationController.getInstance().getString(R.string.generic_error);
                }
                callback.onResponse(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                result.success = false;
                // Network and server failures get a message built from the error by VolleyErrors.
                result.message = VolleyErrors.getMessage(error, ApplicationController.getInstance());
                callback.onResponse(result);
            }
        });
        // Caching is turned off, so every check reaches the server.
        request.setShouldCache(false);
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    public void openUrl(String url, Context context) {
        // Any exception, from parsing the URL or from starting the activity, shows the no_browser
        // toast; if the toast itself fails, the error is only logged.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                MessageUtil.showToast(context,
                        context.getResources().getString(R.string.no_browser));
            } catch (Exception e2) {
                e2.printStackTrace();
            }

        }
    }

}
