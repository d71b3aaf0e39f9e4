/*
 * Success path for the profile request made through LoginManager. It parses the JSON body into a
 * UserInfo, copying only the keys present, stores it on both LoginManager and the shared
 * UserInfoResult, and reports to the callback. LoginManager.requesting is set to false on both the
 * parse path and the failure path.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.login.model.UserInfo;
import com.evlezo.yhj.login.model.UserInfoResult;
import com.evlezo.yhj.callback.ResponseCallback;

import org.json.JSONObject;

class ProfileParseListener implements com.evlezo.yhj.volley.Response.Listener<String> {
    final LoginManager loginManager;

    final UserInfoResult result;

    final ResponseCallback callback;

    ProfileParseListener(LoginManager loginManager, UserInfoResult result, ResponseCallback callback) {
        this.loginManager = loginManager;
        this.result = result;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        JSONObject json = null;

        try {
            json = new JSONObject(response);

            if (json != null) {
                UserInfo userInfo = new UserInfo();

                    // A missing key leaves the matching UserInfo field at its default instead of
                    // throwing, so a partial profile still counts as success; the phone key is
                    // read as "phonenNumber" exactly.
                    if (json.has("name")) {
                        userInfo.name = json.getString("name");
                    }

                    if (json.has("birthday")) {
                        userInfo.birthday = json.getString("birthday");
                    }

                    if (json.has("phonenNumber")) {
                        userInfo.phoneNumber = json.getString("phonenNumber");
                    }

                    if (json.has("IDCard")) {
                        userInfo.idCard = json.getString("IDCard");
                    }

                    if (json.has("email")) {
                        userInfo.email = json.getString("email");
                    }

                // The new UserInfo replaces the previous one only when the body parsed; on
                // failure, loginManager.userInfo keeps its old value.
                loginManager.userInfo = userInfo;

                result.userInfo = userInfo;
                result.success = true;
                if (result != null && callback != null) {
                    callback.onResponse(result);
                }
            }

            loginManager.requesting = false;

        } catch (Exception e) {
            e.printStackTrace();

            // On failure the callback still gets the result, but success is not set to true here
            // and no userInfo is attached.
            if (result != null && callback != null) {
                callback.onResponse(result);
            }

            loginManager.requesting = false;
        }
    }
}
