/*
 * Drives a card payment through the POS app's screen against one StandInServer shared by the whole
 * class. startServer seeds one account, one goods and a two-item order, storeSession runs before
 * each test, and stopServer shuts the server after all tests. The single test swipes twice through
 * swipe(). The first answer leaves the order unpaid; after CallFromApp.payNext() the second leads
 * on. The success screen, the receipt and the order manager row are then checked, in that order.
 */
package com.evlezo.yhj.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.OrderManagerViewPagerActivity;
import com.evlezo.yhj.activity.PaySucceeActivity;
import com.evlezo.yhj.activity.widget.OrderManagerNotSendLayout;
import com.evlezo.yhj.pos.activity.ReceiptActivity;
import com.evlezo.yhj.standin.StandInServer;
import com.yeahka.mach.android.openpos.CallFromApp;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Card payment through the POS app: unpaid stays on the pay screen; paid reports the slip, opens success and reprints, as does the order's row. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {

    private static final StandInServer server = new StandInServer();
    /**
     * Set once in startServer; its status and paymentId are read after the app has acted on the
     * order.
     */
    private static StandInServer.Order order;

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        server.addAccount("13800000021", "secret123", "小店");
        // The goods cost 12.5 and the order takes 2, so the total is 25.00. The POS app gets this
        // as "2500", the amount times 100, and the slip reports "25.00".
        order = server.placeOrder("13800000021", server.addGoods("13800000021", "苹果", 12.5, 30, "UP"), 2);
    }

    @Before
    public void storeSession() {
        // Runs before every test, so the app's session points at this server and account.
        AppDriver.storeSession(server, "13800000021");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Taps the card row and runs the POS app's screen, returning its answer to the pay screen. */
    private static void swipe(Activity pay) throws Exception {
        pay.findViewById(R.id.pay_gathering_swiping_card_layout).performClick();
        // The card row must start the POS app's screen within 10 s. Its component and pay_amount
        // are checked before the screen runs.
        Intent posApp = AppDriver.nextActivity(10000);
        assertEquals(CallFromApp.class.getName(), posApp.getComponent().getClassName());
        assertEquals("2500", posApp.getStringExtra("pay_amount"));
        Activity pos = AppDriver.launch(posApp);
        // The POS screen's result code and intent are handed back to the pay screen by hand
        // through Robolectric's shadow, so the pay screen reacts as if the POS app had returned.
        shadowOf(pay).receiveResult(posApp, shadowOf(pos).getResultCode(), shadowOf(pos).getResultIntent());
    }

    @Test
    public void unpaidStaysThenPaidOpensSuccess() throws Exception {
        Activity pay = AppDriver.payScreen(order.id);

        swipe(pay);
        // No next activity within 2 s means the pay screen stayed put after an unpaid answer.
        assertNull(AppDriver.nextActivity(2000));
        assertEquals("NOT_PAID", order.status);

        // Called before the second swipe; unlike the first, that swipe then leads to the success
        // screen.
        CallFromApp.payNext();
        swipe(pay);
        Intent success = AppDriver.nextActivity(10000);
        assertEquals(PaySucceeActivity.class.getName(), success.getComponent().getClassName());
        // The success screen is opened with the payment id in its orderId extra, not the order id.
        assertEquals(order.paymentId, success.getStringExtra("orderId"));
        assertEquals("NOT_SEND", order.status);
        // The reported slip is stored under the payment id, and its amount is the 2 × 12.5 total.
        assertEquals("25.00", server.slips.get(order.paymentId).getString("orderAmount"));

        // The success screen reprints the slip.
        Activity paid = AppDriver.launch(success);
        // The success screen's title-bar right button reprints, opening the receipt screen.
        paid.findViewById(R.id.title_right_text_layout).performClick();
        Intent receipt = AppDriver.nextActivity(10000);
        assertEquals(ReceiptActivity.class.getName(), receipt.getComponent().getClassName());
        assertTrue(AppDriver.showsText(AppDriver.launch(receipt), "25.00", 5000));

        // The paid order's row in the order manager (its order id) finds the same slip.
        Activity manager = AppDriver.launch(new Intent(AppDriver.app(), OrderManagerViewPagerActivity.class));
        // Switches the order manager to its not-sent page; the pager's pages are then found by
        // polling below.
        manager.findViewById(R.id.order_manager_not_send_orders_layout).performClick();
        // A one-element array lets the lambda hand the found list out, since a local captured by a
        // lambda must be effectively final.
        ListView[] list = {null};
        assertTrue(AppDriver.waitFor(() -> {
            ViewGroup pager = (ViewGroup) manager.findViewById(R.id.order_manager_viewPager);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i) instanceof OrderManagerNotSendLayout) {
                    list[0] = (ListView) pager.getChildAt(i).findViewById(R.id.order_manager_frame_list);
                }
            }
            // Done only when the not-sent page's adapter holds exactly one row, the one paid
            // order.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == 1;
        }, 10000));
        // Builds row 0's view from the adapter and taps its first button, which must open the
        // receipt screen.
        list[0].getAdapter().getView(0, null, list[0]).findViewById(R.id.order_manager_item_btn1).performClick();
        assertEquals(ReceiptActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
    }
}
