/*
 * Lazily created singleton that caches the signed-in user's profile. loadUserInfo answers from the
 * cached UserInfo when it holds a token; otherwise it queues a profile request whose parse and
 * error listeners get this manager, a fresh result and the callback. setUserInfo replaces the
 * cache.
 */
package com.evlezo.yhj.login;

import com.evlezo.yhj.activity.base.ApplicationController;
import com.evlezo.yhj.api.ApiUrls;
import com.evlezo.yhj.login.model.UserInfo;
import com.evlezo.yhj.login.model.UserInfoResult;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.volley.toolbox.BaseRequest;

public class LoginManager {

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (null == instance) {
            synchronized ("lock") {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    private LoginManager() {
    }

    boolean requesting = false;
    UserInfo userInfo;

    private void fetchUserInfo(final ResponseCallback callback) {
        // While requesting is true, this returns without queueing a request or calling the
        // callback.
        if (!requesting) {
            requesting = true;
            final UserInfoResult result = new UserInfoResult();
            BaseRequest request = new HeaderRequest(this, 0, ApiUrls.getMemberUrl(), new ProfileParseListener(this, result, callback), new ProfileErrorListener(this, result, callback));
            request.setShouldCache(false);
            ApplicationController.getInstance().addToRequestQueue(request);
        }
    }

    public void loadUserInfo(ResponseCallback callback) {
        // A cached user with a null or empty token counts as absent and triggers a fetch.
        if (userInfo == null || (userInfo.token == null || "".equals(userInfo.token))) {
            fetchUserInfo(callback);
        } else {
            UserInfoResult userInfoResult = new UserInfoResult();
            userInfoResult.success = true;
            userInfoResult.userInfo = userInfo;
            // This branch answers synchronously and calls callback without a null check, so
            // callers must pass one.
            callback.onResponse(userInfoResult);
        }
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
