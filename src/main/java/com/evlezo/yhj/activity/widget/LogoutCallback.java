/*
 * Handles the server's reply to a logout request from SettingFragment. On success it clears the
 * local session through AccountManager, opens the login screen with an empty phone extra and
 * finishes the host activity. On failure it only shows the server's message. Exceptions from
 * either path are printed and swallowed after the wait dialog is already closed.
 */
package com.evlezo.yhj.activity.widget;

import android.content.Intent;

import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.user.UserLoginActivity;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.callback.ResponseCallback;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.login.model.LoginResult;

class LogoutCallback implements ResponseCallback {
    final SettingFragment fragment;

    LogoutCallback(SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ApiResponse response) {
        this.handleResponse((LoginResult) response);
    }

    public void handleResponse(LoginResult response) {
        MessageUtil.dismissDialog();
        try {
            if (response.success) {
                AccountManager.getInstance().forceLogout(this.fragment.getActivity());
                Intent intent = new Intent();
                intent.putExtra("phone", "");
                intent.setClass(this.fragment.getActivity(), UserLoginActivity.class);
                // If a login screen already exists in the task, CLEAR_TOP closes every activity
                // above it before it is shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.fragment.startActivity(intent);
                // The host is finished only after the login screen has been started, which removes
                // the settings screen from the back stack.
                this.fragment.getActivity().finish();
            } else {
                MessageUtil.showToast(this.fragment.getActivity(), response.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
