/*
 * Base class for the app's activities that keeps static process-wide state: the list of live
 * activities, a count of started ones and the current activity. onStart and onStop move the count,
 * so the first start marks the app as in front and the last stop marks it as in back through
 * isGotoBack. UIPostMe lets any code send a message to the current activity's main-looper handler,
 * which hands it to dealHandleMessage. There, code 1537 forces logout and reopens login, and code
 * 1539 shows an update dialog. Static helpers finish listed activities from newest to oldest, and
 * isBlueToothLink queries connected Bluetooth profiles.
 */
package com.evlezo.yhj.activity.base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.dialog.MessageUtil;
import com.evlezo.yhj.activity.dialog2.DoubleButtonDialog;
import com.evlezo.yhj.activity.dialog2.SingleButtonDialog;
import com.evlezo.yhj.activity.user.UserLoginActivity;
import com.evlezo.yhj.login.AccountManager;
import com.evlezo.yhj.push.PushManager;
import com.evlezo.yhj.appinfo.model.MerchantInfo;
import com.evlezo.yhj.service.BaseService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("NewApi")
@TargetApi(14)
public class BaseActivity extends Activity implements View.OnClickListener
{
    /**
     * Added to in onCreate and removed from in onDestroy, so entries run oldest first; the static
     * helpers walk the list from the end.
     */
    public static ArrayList<Activity> activityList = new ArrayList<Activity>();

    /**
     * Number of activities between onStart and onStop; 0 means none is started.
     */
    public static int startActivityCount = 0;

    /**
     * Bound to the main looper, so dealHandleMessage, which shows dialogs and starts activities,
     * runs on the UI thread.
     */
    public class MainHandler extends Handler
    {
        public MainHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            dealHandleMessage(msg);
            super.handleMessage(msg);
        }
    }

    /**
     * Set in onCreate, onStart and onResume, so it holds the last activity to reach any of them;
     * UIPostMe and ExitAllActivity go through it.
     */
    public static BaseActivity gCurrentActivity;

    public MainHandler mOsHandler;

    public static Bitmap titleBackground = null;
    public boolean isGotoBack = false;

    public static String blueToothName;
    public static boolean blueToothStatus;

    String updateUrl;
    Dialog updateDialog;

    private View.OnClickListener confirmClickListener = new UpdateConfirmListener(this);

    private View.OnClickListener cancelClickListener = new UpdateCancelListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activityList.add(this);
        this.mOsHandler = new MainHandler(Looper.getMainLooper());
        gCurrentActivity = this;
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Example: A starts (count 1, GotoFront), then A opens B and B starts (count 2) before A
        // stops (count 1). Neither end is reached, so the front/back state stays unchanged.
        startActivityCount += 1;
        if (startActivityCount == 1)
        {
            GotoFront();
        }
        gCurrentActivity = this;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        gCurrentActivity = this;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Only the stop that brings the count to 0 marks the app as in back; that activity's
        // isGotoBack is then true.
        startActivityCount--;
        if (startActivityCount == 0)
        {
            GotoBack();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (activityList != null && activityList.contains(this))
        {
            activityList.remove(this);
        }
    }

    public void dealHandleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1537:
            {
                MessageUtil.dismissDialog();

                // Skipped once AccountManager reports logged out, so a repeated 1537 after that
                // only dismisses the loading dialog.
                if (!AccountManager.loggedOut)
                {
                    AccountManager.getInstance().forceLogout(this);

                    if (activityList.size() > 0)
                    {
                        CloseAllActivity();
                    }

                    // Login is started with status "token" after every listed activity, this one
                    // included, has been told to finish.
                    Intent intent = new Intent();
                    intent.setClass(this, UserLoginActivity.class);
                    intent.putExtra("status", "token");
                    this.startActivity(intent);
                }
                break;
            }
            // Code 1539 is ignored while in the background. downloadUrl is the URL, updateType
            // "MUST" picks the single-button dialog, and updateContent is the text. No new dialog is
            // made while one is showing.
            case 1539:
            {
                try
                {
                    if (!isGotoBack)
                    {
                        Object obj = msg.obj;

                        if (obj != null)
                        {
                            // An obj of another type throws ClassCastException, which the catch
                            // below prints, and no dialog is shown.
                            MerchantInfo merchantInfo = (MerchantInfo) obj;

                            // Set before the showing check, so a newer URL replaces the one an
                            // already open dialog's confirm button will open; the listener reads
                            // this field at click time.
                            updateUrl = merchantInfo.downloadUrl;

                            if ((updateDialog == null) || (!updateDialog.isShowing()))
                            {
                                // A null updateType throws here and is caught below, so no dialog
                                // appears.
                                if (merchantInfo.updateType.equals("MUST"))
                                {
                                    updateDialog = new SingleButtonDialog(this, merchantInfo.updateContent, getString(R.string.confirm), confirmClickListener);
                                    updateDialog.show();
                                }
                                else
                                {
                                    updateDialog = new DoubleButtonDialog(this, merchantInfo.updateContent, confirmClickListener, cancelClickListener);
                                    updateDialog.show();
                                }
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v)
    {

    }

    /**
     * Finishes and removes activities from the newest down to the first one of the given class,
     * which stays open. The loop stops above index 0, so the oldest entry is never checked or
     * finished. Example: [Main, A, B, C] with class A finishes and removes C and B, then returns
     * true at A. Returns true whenever the class is listed and false, with nothing finished,
     * otherwise.
     */
    public static boolean ExitToActivityBefore(Class instance)
    {
        if (IsActivityOpened(instance))
        {
            for (int i = activityList.size() - 1; i > 0; i--)
            {
                if (activityList.get(i) != null)
                {
                    if (instance.equals(activityList.get(i).getClass()))
                    {
                        return true;
                    }

                    activityList.get(i).finish();
                    activityList.remove(i);
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Exact class match only (a subclass does not count), searched newest first; an empty list
     * gives false.
     */
    public static Boolean IsActivityOpened(Class instance)
    {
        Boolean result = false;

        if ((activityList != null) && (activityList.size() > 0))
        {
            int i = activityList.size() - 1;
            while (i >= 0)
            {
                if (instance.equals(activityList.get(i).getClass()))
                {
                    return true;
                }

                i--;
            }
            return result;
        }
        else
        {
            return result;
        }
    }

    /**
     * Calls setServiceEnabled(1) on the push manager, stops BaseService through the current
     * activity, finishes every listed activity and then ends the process with System.exit(0). Each
     * step has its own try, so a failure, such as a null gCurrentActivity when stopping the
     * service, does not block the later steps.
     */
    public static void ExitAllActivity()
    {
        try
        {
            PushManager.getInstance().setServiceEnabled(1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            Intent intent = new Intent();
            intent.setClass(gCurrentActivity, BaseService.class);
            gCurrentActivity.stopService(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            if (activityList != null)
            {
                int i = activityList.size() - 1;
                while (i >= 0)
                {
                    if (activityList.get(i) != null)
                    {
                        activityList.get(i).finish();
                    }

                    i--;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        System.exit(0);
    }

    /**
     * Same loop as in ExitAllActivity but with no service stop or exit. Entries stay in the list
     * until each activity's onDestroy removes itself.
     */
    public static void CloseAllActivity()
    {
        try
        {
            if (activityList != null)
            {
                int i = activityList.size() - 1;
                while (i >= 0)
                {
                    if (activityList.get(i) != null)
                    {
                        activityList.get(i).finish();
                    }

                    i--;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void closeInputMethod()
    {
        try
        {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() is null when no view has focus; the resulting exception is caught
            // and printed, and the keyboard is left as is.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected void GotoBack()
    {
        // While true, update message 1539 is ignored by this activity.
        isGotoBack = true;
    }

    protected void GotoFront()
    {
        isGotoBack = false;
    }

    public void showFragment(Intent intent)
    {

    }

    public void hiddenFragment(Intent intent)
    {

    }

    /**
     * The overloads fill in defaults: arg1 is 0, and this form passes null data while the
     * one-object form passes a new empty Bundle.
     */
    public static void UIPostMe(int what)
    {
        UIPostMe(what, 0, null);
    }

    public static void UIPostMe(int what, Object param)
    {
        UIPostMe(what, 0, param, new Bundle());
    }

    public static void UIPostMe(int what, Object param, Bundle data)
    {
        UIPostMe(what, 0, param, data);
    }

    /**
     * Posts to the handler of the current activity, and drops the message silently if there is
     * none or its handler is unset. sendToTarget only queues the message, so dealHandleMessage
     * runs later on the main thread, not inside this call.
     */
    public static void UIPostMe(int what, int arg1, Object param, Bundle data)
    {
        if ((gCurrentActivity != null) && (gCurrentActivity.mOsHandler != null))
        {
            Message msg = gCurrentActivity.mOsHandler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = param;
            msg.setData(data);
            msg.sendToTarget();
        }
    }

    public static boolean isBlueToothLink()
    {
        // Reset on every call; only BluetoothConnectListener's callback can set it back to true.
        blueToothStatus = false;

        // Without a target name there is nothing to match, so the method returns false without
        // touching the adapter.
        if (blueToothName != null)
        {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null)
            {
                int bluetoothRet = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);

                int tmpRet1 = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);

                int tmpRet2 = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);

                // When A2DP is not connected, HEADSET is tried and then HEALTH, and the connected
                // profile's constant is used. For example, A2DP off and HEADSET on gives
                // bluetoothRet = BluetoothProfile.HEADSET; -1 means none is connected.
                if (bluetoothRet != BluetoothProfile.STATE_CONNECTED)
                {
                    if (tmpRet1 == BluetoothProfile.STATE_CONNECTED)
                    {
                        bluetoothRet = BluetoothProfile.HEADSET;
                    }
                    else if (tmpRet2 == BluetoothProfile.STATE_CONNECTED)
                    {
                        bluetoothRet = BluetoothProfile.HEALTH;
                    }
                    else
                    {
                        bluetoothRet = -1;
                    }
                }

                if (bluetoothRet != -1)
                {
                    // The proxy arrives through the listener's callback, which sets
                    // blueToothStatus itself rather than through this method's return value.
                    bluetoothAdapter.getProfileProxy(BaseActivity.gCurrentActivity, new BluetoothConnectListener(), bluetoothRet);
                }
            }
        }

        return blueToothStatus;
    }
}
