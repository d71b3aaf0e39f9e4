/*
 * Reacts only to a start intent whose status extra is "token". It closes every open screen and
 * launches login with the same extra. Any other intent, including a null one, does nothing, and
 * binding is not offered.
 */
package com.evlezo.yhj.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evlezo.yhj.activity.base.BaseActivity;
import com.evlezo.yhj.activity.user.UserLoginActivity;

/**
 * Background service of a logged-in session. Started with status "token" after the push server
 * reported the token invalid: closes the screens and opens login, which tells the user so.
 */
public class BaseService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "token".equals(intent.getStringExtra("status"))) {
            BaseActivity.CloseAllActivity();
            Intent login = new Intent(this, UserLoginActivity.class);
            login.putExtra("status", "token");
            // A service has no task of its own, so starting an activity from it needs NEW_TASK, or
            // startActivity throws.
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(login);
        }
        // If the process is killed, the service is not recreated with a null intent, so a token
        // event is never replayed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
