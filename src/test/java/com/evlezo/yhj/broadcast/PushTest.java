/*
 * Checks the push paths with a stored session. On start, the server must record the device's
 * pushId. Paying an order must post a notification. Tapping it must pass through MainActivity with
 * status "pay" to PaySucceeActivity with the order's paymentId. A token-failure broadcast must
 * clear the token and end at login through BaseService.
 */
package com.evlezo.yhj.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.activity.MainActivity;
import com.evlezo.yhj.activity.PaySucceeActivity;
import com.evlezo.yhj.activity.user.UserLoginActivity;
import com.evlezo.yhj.login.AccountStore;
import com.evlezo.yhj.service.BaseService;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push: the device registers at the start, a paid order's notification opens its success screen, a token failure logs out. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000011", "secret123", "小店");
        AppDriver.storeSession(server, "13800000011");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sends the broadcast the push receiver listens for, with fixed title and message and the
     * given props. idle runs the receiver before returning.
     */
    private static void push(String props) {
        Intent intent = new Intent("org.androidpn.client.SHOW_NOTIFICATION");
        intent.putExtra("NOTIFICATION_TITLE", "商户通");
        intent.putExtra("NOTIFICATION_MESSAGE", "订单已支付");
        intent.putExtra("NOTIFICATION_MSGPROPS", props);
        AppDriver.app().sendBroadcast(intent);
        AppDriver.idle();
    }

    @Test
    public void paymentNotificationOpensThePaidOrder() throws Exception {
        AppDriver.launchApp();
        assertEquals(MainActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
        // Waits up to 10000 ms until the server holds a push registration keyed by "push-"
        // followed by the phone, so the payment push has a receiver.
        assertTrue(AppDriver.waitFor(() -> server.pushUsers.containsKey("push-13800000011"), 10000));

        // Adds one goods item and orders a quantity of 1 of it for this account.
        StandInServer.Order order = server.placeOrder("13800000011", server.addGoods("13800000011", "茶杯", 12.5, 3, "UP"), 1);
        // Marking the order paid is what makes the server push the payment notice.
        server.markPaid(order.paymentId, "WEIXIN");
        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification arrives after the push is handled, so this polls up to 10000 ms.
        assertTrue(AppDriver.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10000));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's PendingIntent keeps its intent, and launching it acts like a tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        AppDriver.launch(tap);
        // The tapped screen forwards to MainActivity with status "pay".
        Intent main = AppDriver.nextActivity(5000);
        assertEquals("pay", main.getStringExtra("status"));
        AppDriver.launch(main);
        // MainActivity then starts PaySucceeActivity with the paid order's paymentId as "orderId".
        Intent paid = AppDriver.nextActivity(5000);
        assertEquals(PaySucceeActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(order.paymentId, paid.getStringExtra("orderId"));
    }

    @Test
    public void tokenFailureNotificationLogsOut() throws Exception {
        // The props carry type tokenIdFailure, the case that logs out.
        push("type*#=tokenIdFailure");
        // The token is already empty once idle returns.
        assertEquals("", AccountStore.loadAccount(AppDriver.app()).token);
        // The receiver starts BaseService with status "token". Robolectric does not run started
        // services, so the test builds one from that intent.
        Intent service = shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals("token", service.getStringExtra("status"));
        // Creates the service and delivers the start command with flags 0 and start id 1; this is
        // the step that opens login.
        Robolectric.buildService(BaseService.class, service).create().startCommand(0, 1);
        Intent login = AppDriver.nextActivity(5000);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("token", login.getStringExtra("status"));
    }
}
