/*
 * Singleton that turns a push message into a notification. showNotification builds a custom
 * RemoteViews layout found by resource name and parses customContent into key/value pairs. It acts
 * on the type value only while the account is logged in. A payment-complete type with an orderId
 * is posted as a notification that opens PushActivity. A token-failure type forces logout and
 * starts BaseService with status "token" without posting anything. Any other content builds a
 * notification but never posts it.
 */
package com.evlezo.yhj.activity.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.service.BaseService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PushNotifier
{
    private static PushNotifier instance;

    /**
     * Supplies PendingIntent request codes and notification ids, so separate notifications rarely
     * share an id and overwrite each other.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    private final String typeKey = "type";
    private final String paymentCompleteValue = "mallPaymentComplete";
    private final String tokenFailureValue = "tokenIdFailure";
    private final String orderIdKey = "orderId";

    private NotificationManager notificationManager;

    public static PushNotifier getInstance()
    {
        if (PushNotifier.instance == null)
        {
            // The string literal is interned, so the same lock object is used on every call.
            synchronized ("lock")
            {
                if (PushNotifier.instance == null)
                {
                    PushNotifier.instance = new PushNotifier();
                }
            }
        }

        return PushNotifier.instance;
    }

    public void showNotification(Context context, String tag, String appName, String tickerText, String content, String jobName, String customContent)
    {
        if (notificationManager == null)
        {
            notificationManager = (NotificationManager) context.getSystemService(ApplicationController.NOTIFICATION_SERVICE);
        }

        String packageName = context.getPackageName();
        // The layout and ids are looked up by name at run time, and getIdentifier returns 0 for a
        // missing name.
        RemoteViews contentView = new RemoteViews(packageName, context.getResources().getIdentifier("notifacation_view", "layout", packageName));
        int title_id = context.getResources().getIdentifier("yeepay_push_title", "id", packageName);
        int icon_id = context.getResources().getIdentifier("yeepay_push_icon", "id", packageName);
        int content_id = context.getResources().getIdentifier("yeepay_push_content", "id", packageName);
        int time_id = context.getResources().getIdentifier("yeepay_push_time", "id", packageName);
        int Notification_Icon = context.getResources().getIdentifier("icon", "drawable", packageName);

        contentView.setTextViewText(title_id, tickerText);
        // Shows the post time as hour and minute joined by a dash, for example 14-05.
        SimpleDateFormat pushDate = new SimpleDateFormat("HH-mm");
        String currentTime = pushDate.format(new Date());
        contentView.setTextViewText(time_id, currentTime);
        contentView.setImageViewResource(icon_id, Notification_Icon);
        contentView.setTextViewText(content_id, content);

        // The builder sets title, text and icon; the lines below then set icon and ticker again
        // and add default sound, vibration, lights and auto-cancel.
        Notification notification = new Notification.Builder(context).setContentTitle(tickerText).setContentText(content).setSmallIcon(Notification_Icon).build();

        notification.icon = Notification_Icon;
        notification.tickerText = tickerText;
        notification.defaults = Notification.DEFAULT_ALL;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        PendingIntent pendingIntent;

        // From API 16 the custom layout becomes the expanded view; below that it replaces the
        // normal content view.
        if (Build.VERSION.SDK_INT >= 16)
        {
            notification.bigContentView = contentView;
        }
        else
        {
            notification.contentView = contentView;
        }

        Intent intent = new Intent();
        Map<String, String> dic = new HashMap<String, String>();
        String[] dicVaules;
        boolean showNotification = false;

        intent.setClass(context, PushActivity.class);

        // customContent holds "key*#=value" pairs separated by "*#;"
        if ((customContent != null) && (!("".equals(customContent))))
        {
            // Example: "type*#=mallPaymentComplete*#;orderId*#=123" yields type and orderId
            // entries. A pair without "*#=" is skipped, and a repeated key keeps the last value.
            dicVaules = customContent.split("\\*#;");

            for (String s : dicVaules)
            {
                String[] temp = s.split("\\*#=");
                if (temp.length > 1)
                {
                    dic.put(temp[0], temp[1]);
                }
            }
        }

        String tempValue;

        // Both actions need a logged-in account; after logout, showNotification stays false and
        // nothing is posted.
        if (!AccountManager.loggedOut)
        {
            tempValue = dic.get(typeKey);

            if ((tempValue != null) && (tempValue.equals(paymentCompleteValue)))
            {
                String orderId = dic.get(orderIdKey);

                if ((orderId != null) && !("".equals(orderId)))
                {
                    showNotification = true;
                    intent.putExtra("orderId", orderId);
                }
            }
            else if ((tempValue != null) && (tempValue.equals(tokenFailureValue)))
            {
                // This branch never sets showNotification, so the user sees no notification for
                // it.
                AccountManager.getInstance().forceLogout(context);

                Intent serviceIntent = new Intent();
                serviceIntent.setClass(context, BaseService.class);
                serviceIntent.putExtra("status", "token");
                context.startService(serviceIntent);
            }
        }

        if (showNotification)
        {
            // A random request code with FLAG_UPDATE_CURRENT gives each posted notification its
            // own PendingIntent carrying its own orderId extra.
            pendingIntent = PendingIntent.getActivity(context, random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationManager = (NotificationManager) context.getSystemService(ApplicationController.NOTIFICATION_SERVICE);

            // Attaches pendingIntent as the tap action and sets the title and text again.
            notification.setLatestEventInfo(context, tickerText, content, pendingIntent);
            // Each notification gets the tag plus a fresh random id, so cancelNotifications clears
            // them all with cancelAll.
            notificationManager.notify(tag, random.nextInt(), notification);
        }
    }

    /**
     * Does nothing until showNotification has fetched the manager at least once.
     */
    public void cancelNotifications()
    {
        if (notificationManager != null)
        {
            notificationManager.cancelAll();
        }
    }
}
