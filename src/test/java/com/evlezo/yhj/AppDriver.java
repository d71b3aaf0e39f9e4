package com.evlezo.yhj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlezo.yhj.activity.PayGatheringActivity;
import com.evlezo.yhj.api.order.model.GoodsDetailResult;
import com.evlezo.yhj.api.order.model.RegionTreeNode;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.login.AccountStore;
import com.evlezo.yhj.login.model.AccountCredentials;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.pos.activity.ConnectDeviceActivity;
import com.evlezo.yhj.pos.activity.SalesSlipActivity;
import com.evlezo.yhj.pos.activity.SiginBilActivity;
import com.evlezo.yhj.pos.activity.SwipingCardActivity;
import com.evlezo.yhj.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Drives the app as a phone would: starts activities, runs the main thread, follows new screens. */
public class AppDriver {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();

    /** Starts the activity an intent names and runs its main-thread work. */
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Brings a launched activity back to the front, as when the screen above it closes. */
    public static void returnTo(Activity activity) {
        controllers.get(activity).pause().resume();
    }

    /** Stores a session for an account of the stand-in server, as a past login would have. */
    public static void storeSession(StandInServer server, String userName) {
        AccountCredentials session = new AccountCredentials();
        session.userName = userName;
        session.token = server.issueToken(userName);
        session.pushId = "push-" + userName;
        AccountStore.saveAccount(app(), session);
    }

    public static Activity launchApp() throws Exception {
        return launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Runs the main thread's due work, moving its clock on a little so that short delays pass too. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs main-thread work (and lets background work finish) until the app starts another activity. */
    public static Intent nextActivity(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs main-thread work until the condition holds, or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    public static boolean showsText(Activity activity, String text, long millis) throws InterruptedException {
        return waitFor(() -> texts(activity.getWindow().getDecorView()).toString().contains(text), millis);
    }

    public static boolean toasted(String text) throws InterruptedException {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** The pay screen for unpaid orders, opened as the order screens open it (POST mallOrder/pay). */
    public static Activity payScreen(String... orderIds) throws Exception {
        ApiResponse[] reply = {null};
        TradeApi.getInstance().queryOrdersByIds(new ArrayList<>(Arrays.asList(orderIds)), response -> reply[0] = response);
        if (!waitFor(() -> reply[0] != null, 10000)) {
            throw new AssertionError("no pay info");
        }
        return launch(new Intent(app(), PayGatheringActivity.class)
                .putExtra("payOrderInfosBean", ((GoodsDetailResult) reply[0]).goodsDetail));
    }

    /** Pairs a card reader with the phone, so that the reader list offers it. */
    public static void pairReader(String address, String name) {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice reader = bluetooth.getRemoteDevice(address);
        shadowOf(reader).setName(name);
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(reader));
    }

    /** Taps the pay screen's card row; returns the reader screen once it lists the paired reader. */
    public static Activity openReaderList(Activity pay) throws Exception {
        pay.findViewById(R.id.pay_gathering_swiping_card_layout).performClick();
        Intent connect = nextActivity(10000);
        assertEquals(ConnectDeviceActivity.class.getName(), connect.getComponent().getClassName());
        Activity link = launch(connect);
        ListView devices = (ListView) link.findViewById(R.id.bluetooth_link_device_list);
        assertTrue(waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getCount() == 1, 5000));
        return link;
    }

    /** Taps the pay screen's card row and picks the paired reader; returns the swiping screen. */
    public static Activity connectReader(Activity pay) throws Exception {
        Activity link = openReaderList(pay);
        ((ListView) link.findViewById(R.id.bluetooth_link_device_list)).performItemClick(null, 0, 0);
        Intent swipe = nextActivity(15000);
        assertEquals(SwipingCardActivity.class.getName(), swipe.getComponent().getClassName());
        return launch(swipe);
    }

    /** Opens the sales slip, signs it on the pad and submits it; returns the closed slip screen. */
    public static Activity signSlip(Intent slipIntent) throws Exception {
        assertEquals(SalesSlipActivity.class.getName(), slipIntent.getComponent().getClassName());
        Activity slip = launch(slipIntent);
        slip.findViewById(R.id.sales_slip_data_signture_btn).performClick();
        Intent padIntent = shadowOf(slip).getNextStartedActivity();
        assertEquals(SiginBilActivity.class.getName(), padIntent.getComponent().getClassName());
        Activity pad = launch(padIntent);
        sign(pad);
        shadowOf(slip).receiveResult(padIntent, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
        slip.findViewById(R.id.sales_slip_button2).performClick();
        assertTrue(waitFor(slip::isFinishing, 15000));
        return slip;
    }

    /** Draws a stroke on the signature pad and confirms it. */
    private static void sign(Activity pad) {
        View paint = ((FrameLayout) pad.findViewById(R.id.sign_paint_layout)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        paint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 60, 40, 0));
        paint.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 60, 40, 0));
        pad.findViewById(R.id.pay_sign_confirm_btn).performClick();
    }

    /** Taps the region picker's row that shows the name, once the list holds it. */
    public static void pickRegion(Activity citySelect, String name) throws Exception {
        ListView list = (ListView) citySelect.findViewById(R.id.city_select_listview);
        int[] row = {-1};
        if (!waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (name.equals(((RegionTreeNode) list.getAdapter().getItem(i)).code)) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        }, 10000)) {
            throw new AssertionError("no region " + name);
        }
        list.performItemClick(null, row[0], row[0]);
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
