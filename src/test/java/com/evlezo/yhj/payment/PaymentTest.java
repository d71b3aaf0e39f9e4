/*
 * Covers the WeChat pay code and the success screen against one StandInServer for the whole class.
 * startServer seeds an account, one goods and a two-item order, which weixinPayShowsThePayCode
 * pays by code. paidPaymentShowsItsAmountAndOrders places its own one-item order from the same
 * goods, marks it paid on the server, and opens the success screen directly. Both tests check a
 * tdcode URL built from the server's local address and the payment id, and that the code screen
 * has drawn an image from it.
 */
package com.evlezo.yhj.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.MallAddressScanCodeActivity;
import com.evlezo.yhj.activity.OtherPayActivity;
import com.evlezo.yhj.activity.PaySucceeActivity;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Paying an order by WeChat shows its pay code; a paid payment's success screen shows the amount, orders and address code. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    // One server and session for the class: the app keeps its session in a process-wide singleton.
    private static final StandInServer server = new StandInServer();
    private static StandInServer.Order order;

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        server.addAccount("13800000020", "secret123", "小店");
        // 12.5 × 2 = 25.00. This order stays unpaid and serves only the pay code test.
        order = server.placeOrder("13800000020", server.addGoods("13800000020", "苹果", 12.5, 30, "UP"), 2);
    }

    @Before
    public void storeSession() {
        // Runs before each test, so the app's session points at this server and account.
        AppDriver.storeSession(server, "13800000020");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void weixinPayShowsThePayCode() throws Exception {
        Activity pay = AppDriver.payScreen(order.id);
        pay.findViewById(R.id.pay_gathering_wx_layout).performClick();
        Intent code = AppDriver.nextActivity(10000);
        assertEquals(OtherPayActivity.class.getName(), code.getComponent().getClassName());
        // payType 1 goes with the WeChat row, and the tdcode URL ends in ?type=WEIXIN for the same
        // choice.
        assertEquals(1, code.getIntExtra("payType", -1));
        assertEquals("http://127.0.0.1:18080/mall/pay/" + order.paymentId + "?type=WEIXIN", code.getStringExtra("tdcode"));
        // A drawable on the image view shows the code screen turned tdcode into a picture.
        assertNotNull(((ImageView) AppDriver.launch(code).findViewById(R.id.other_pay_image)).getDrawable());
    }

    @Test
    public void paidPaymentShowsItsAmountAndOrders() throws Exception {
        // The goods are looked up by id "1". One item makes a 12.50 total, checked on the success
        // screen below.
        StandInServer.Order paid = server.placeOrder("13800000020", server.goods.get("1"), 1);
        // Marked paid on the server side, so the app finds it paid without passing through any pay
        // screen.
        server.markPaid(paid.paymentId, "WEIXIN");
        Activity success = AppDriver.launch(new Intent(AppDriver.app(), PaySucceeActivity.class).putExtra("orderId", paid.paymentId));
        assertTrue(AppDriver.showsText(success, "12.50", 10000));
        // The success screen lists the order by its requestId, while it was opened with the
        // payment id.
        assertTrue(AppDriver.showsText(success, paid.requestId, 5000));

        // The customer scans the address code to fill in where the goods go.
        success.findViewById(R.id.pay_succee_button_layout1).performClick();
        // The first button of the success screen must open the address code screen.
        Intent scan = AppDriver.nextActivity(5000);
        assertEquals(MallAddressScanCodeActivity.class.getName(), scan.getComponent().getClassName());
        // The address URL is built from the payment id, like the pay URL.
        assertEquals("http://127.0.0.1:18080/mall/address/" + paid.paymentId, scan.getStringExtra("tdcode"));
        assertNotNull(((ImageView) AppDriver.launch(scan).findViewById(R.id.mall_address_scan_code_image)).getDrawable());
    }
}
