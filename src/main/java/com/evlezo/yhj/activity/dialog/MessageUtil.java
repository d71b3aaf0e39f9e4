/*
 * Static helpers for one shared loading dialog and rate-limited toasts. showDialog replaces any
 * dialog still showing, and dismissDialog closes it and clears the field. showToast suppresses a
 * repeat of the same text within three seconds.
 */
package com.evlezo.yhj.activity.dialog;

import android.content.Context;
import android.widget.Toast;

import com.evlezo.yhj.activity.dialog2.LoadingDialog;

public class MessageUtil
{
    protected static LoadingDialog dialog;
    private static String lastToastMessage = "";
    private static long lastToastTime = 0L;

    public static void showDialog(Context context, boolean isCancelable, boolean isTouchCancel, LoadingDialog.LoadingCallback callback)
    {
        try
        {
            // A previous dialog that is no longer showing is replaced without being dismissed.
            if ((dialog != null) && (dialog.isShowing()))
            {
                dialog.dismiss();
                dialog = null;
            }

            dialog = new LoadingDialog(context, isCancelable, isTouchCancel, callback);
            dialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static boolean isDialogShowing()
    {
        return (dialog != null) && (dialog.isShowing());
    }

    public static void dismissDialog()
    {
        try
        {
            if (dialog != null)
            {
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }

                dialog = null;
            }
        }
        catch (Exception localException)
        {
            // Errors from dismiss are swallowed, and the field then keeps the old dialog.
            ;
        }
    }

    public static void showToast(Context context, String message)
    {
        // Null or empty messages are ignored and leave the rate-limit state unchanged.
        if ((message != null) && (!("".equals(message))))
        {
            long now = System.currentTimeMillis();

            long diff = now - lastToastTime;

            // Example: the same text at 1000 ms and 2500 ms shows once (diff 1500); at 4000 ms the
            // diff is 3000, so it shows again. Different text always shows and restarts the timer.
            if (diff >= 3000L || !message.equals(lastToastMessage))
            {
                lastToastMessage = message;
                lastToastTime = now;

                try
                {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
