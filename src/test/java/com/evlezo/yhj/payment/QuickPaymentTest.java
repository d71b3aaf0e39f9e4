/*
 * Tests quick checkout against a fresh StandInServer with two shops, each holding one goods, while
 * the session belongs to the first shop. pickGoods opens the goods list on the quick payment
 * screen and clicks the row whose views contain a given name, polling until the list has loaded
 * it. The test picks one goods from each shop, enters the total and submits. It then checks that
 * the server made one order per shop, that the pay screen shows the total, and that the QR row
 * opens a code screen for payment P1.
 */
package com.evlezo.yhj.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.MainActivity;
import com.evlezo.yhj.activity.OtherPayActivity;
import com.evlezo.yhj.activity.PayGatheringActivity;
import com.evlezo.yhj.activity.QuickPaymentActivity;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Quick checkout: goods picked from the shelf become one order per shop; the QR row shows the order's code. */
@RunWith(RobolectricTestRunner.class)
public class QuickPaymentTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000016", "secret123", "小店");
        server.addAccount("13800000017", "secret123", "邻店");
        server.addGoods("13800000016", "苹果", 12.5, 30, "UP");
        // Goods from both shops are picked below, so checkout has to split them into two orders.
        server.addGoods("13800000017", "橙子", 8, 5, "UP");
        // The session is the first shop's, so the second shop's goods are picked from another
        // shop's list.
        AppDriver.storeSession(server, "13800000016");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the shelf and taps the row showing the goods' name, once the shelf has loaded it. */
    private static void pickGoods(Activity quick, String name) throws Exception {
        quick.findViewById(R.id.quick_payment_select_layout).performClick();
        // The matching row index, held in an array so the lambda can set it; it stays -1 until a
        // row's texts contain the name.
        int[] row = {-1};
        assertTrue(AppDriver.waitFor(() -> {
            ListView list = (ListView) quick.findViewById(R.id.select_goods_fragment_listview);
            // The list or its adapter may not exist yet while the goods load, so both are checked
            // before rows are counted.
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Each row's view is built from the adapter and its texts are searched. If several
                // rows match, the last one is kept.
                if (AppDriver.texts(list.getAdapter().getView(i, null, list)).contains(name)) {
                    row[0] = i;
                }
            }
            // The poll ends once a row is found. That row is then clicked by position, with its id
            // passed as the same index.
            return row[0] >= 0;
        }, 10000));
        ((ListView) quick.findViewById(R.id.select_goods_fragment_listview)).performItemClick(null, row[0], row[0]);
    }

    @Test
    public void checkoutCreatesOrdersAndShowsTheirQrCode() throws Exception {
        AppDriver.launchApp();
        // The app must reach MainActivity before the quick payment screen is opened directly.
        assertEquals(MainActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
        Activity quick = AppDriver.launch(new Intent(AppDriver.app(), QuickPaymentActivity.class));
        pickGoods(quick, "苹果");
        pickGoods(quick, "橙子");
        ((EditText) quick.findViewById(R.id.quick_payment_money)).setText("20.5");
        // The money typed, 20.5, is the sum of the two goods (12.5 + 8).
        quick.findViewById(R.id.quick_payment_submit).performClick();

        Intent gathering = AppDriver.nextActivity(10000);
        assertEquals(PayGatheringActivity.class.getName(), gathering.getComponent().getClassName());
        // Two orders, one per shop. "1" holds the 12.5 goods of the session's shop and "2" the 8
        // goods of the other. The amounts are doubles, so they are compared within 0.001.
        assertEquals(2, server.orders.size());
        assertEquals(8, server.orders.get("2").amount, 0.001);
        assertEquals(12.5, server.orders.get("1").amount, 0.001);

        Activity pay = AppDriver.launch(gathering);
        // The pay screen shows the combined 20.50, not either order's amount.
        assertTrue(AppDriver.showsText(pay, "20.50", 5000));
        pay.findViewById(R.id.pay_gathering_qrcode_layout).performClick();
        Intent qr = AppDriver.nextActivity(5000);
        assertEquals(OtherPayActivity.class.getName(), qr.getComponent().getClassName());
        // The QR code's URL names payment P1.
        assertEquals("http://127.0.0.1:18080/mall/pay/P1", qr.getStringExtra("tdcode"));
        Activity code = AppDriver.launch(qr);
        assertNotNull(((ImageView) code.findViewById(R.id.other_pay_image)).getDrawable());
    }
}
