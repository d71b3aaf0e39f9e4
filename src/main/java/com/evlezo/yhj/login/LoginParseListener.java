/*
 * Success path for login. It parses the response body as JSON, fills the shared LoginResult and
 * replaces the AccountManager session with new credentials, then reports to the callback if one is
 * given. The session is not saved here; completeLogin does that.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.login.model.AccountCredentials;
import com.evlezo.yhj.login.model.LoginResult;
import com.evlezo.yhj.callback.ResponseCallback;

import org.json.JSONObject;

class LoginParseListener implements com.evlezo.yhj.volley.Response.Listener<String> {
    final AccountManager accountManager;
    final LoginResult result;

    final String userName;
    final ResponseCallback callback;

    LoginParseListener(AccountManager accountManager, LoginResult result, String userName, ResponseCallback callback) {
        this.accountManager = accountManager;
        this.result = result;
        this.userName = userName;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        JSONObject json;

        try {
            json = new JSONObject(response);

            result.success = true;
            result.message = ApplicationController.getInstance().getResources().getString(R.string.login_succee);
            // The tokenId value is stored in result.userName and reused below as session.token,
            // while the username passed to login goes to session.userName.
            result.userName = json.getString("tokenId");

            accountManager.session = new AccountCredentials();
            accountManager.session.userName = userName;
            accountManager.session.pushId = json.getString("uniqueDeviceId");
            accountManager.session.token = result.userName;

        } catch (Exception e) {
            e.printStackTrace();

            // A parse failure, such as a malformed body or a missing tokenId or uniqueDeviceId
            // key, overrides the success flag set above and reports the generic error.
            result.success = false;
            result.message = ApplicationController.getInstance().getResources().getString(R.string.generic_error);
        }

        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
