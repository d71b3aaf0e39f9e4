/*
 * Turns a push broadcast into an on-screen notification. onReceive logs each incoming action. Only
 * for the SHOW_NOTIFICATION action, and only while AccountManager.loggedOut is false, it copies
 * six string extras from the intent and passes them in order to the PushNotifier singleton. Any
 * other action, or a logged-out state, does nothing beyond the log.
 */
package com.evlezo.yhj.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlezo.yhj.activity.base.PushNotifier;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.image.LogUtil;

public class PushBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        LogUtil.log("action:"+action);

        // The constant goes first in equals, so a null action falls through instead of throwing.
        if ("org.androidpn.client.SHOW_NOTIFICATION".equals(action)) {
            // Reads a static flag, so no notification is shown once the user has logged out.
            if (!AccountManager.loggedOut) {
                // A missing extra comes back as null and is passed on unchanged.
                String notificationId = intent
                        .getStringExtra("NOTIFICATION_ID");
                String notificationApiKey = intent
                        .getStringExtra("NOTIFICATION_API_KEY");
                String notificationTitle = intent
                        .getStringExtra("NOTIFICATION_TITLE");
                String notificationMessage = intent
                        .getStringExtra("NOTIFICATION_MESSAGE");
                String notificationUri = intent
                        .getStringExtra("NOTIFICATION_URI");
                String notificationMsgProps = intent
                        .getStringExtra("NOTIFICATION_MSGPROPS");

                PushNotifier.getInstance().showNotification(context, notificationId,
                        notificationApiKey, notificationTitle,
                        notificationMessage, notificationUri,notificationMsgProps);
            }
        }
    }

}
