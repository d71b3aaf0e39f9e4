/*
 * Exercises the order manager and the screens it leads to against one StandInServer that all tests
 * in the class share. The server is seeded once with two unpaid orders and many paid orders of one
 * goods. The tabList helper finds a tab's list by the type of its pager page and polls until it
 * has a given row count. Tests may run in any order over this shared state. So each test reads
 * statuses from the server's order objects, and the reload test counts unpaid orders at run time
 * and removes the order it adds.
 */
package com.evlezo.yhj.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.MallAddressActivity;
import com.evlezo.yhj.activity.OrderDetailsActivity;
import com.evlezo.yhj.activity.OrderManagerViewPagerActivity;
import com.evlezo.yhj.activity.OrderSendGoodsActivity;
import com.evlezo.yhj.activity.PayGatheringActivity;
import com.evlezo.yhj.activity.widget.OrderManagerAllLayout;
import com.evlezo.yhj.activity.widget.OrderManagerNotPayLayout;
import com.evlezo.yhj.api.order.model.OrderItem;
import com.evlezo.yhj.api.order.model.OrderItemResult;
import com.evlezo.yhj.callback.ApiResponse;
import com.evlezo.yhj.order.api.TradeApi;
import com.evlezo.yhj.standin.StandInServer;
import com.evlezo.yhj.widget.PullToRefreshScrollView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Orders: an unpaid order's detail leads to payment or it is cancelled; a paid one is shipped, with or without express, or readdressed; a drag past a tab's end loads its next page; the list reloads on coming back, after a scan too. */
@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    // One server and session for the class: the app keeps its session in a process-wide singleton.
    private static final StandInServer server = new StandInServer();
    /**
     * Unpaid, two items; its detail leads to payment.
     */
    private static StandInServer.Order unpaid;
    /**
     * Unpaid, one item; cancelled from its row, which lowers the unpaid count that later tests
     * see.
     */
    private static StandInServer.Order other;
    /**
     * Paid; shipped without express.
     */
    private static StandInServer.Order paid;
    /**
     * Paid; shipped by express to an address entered in the form.
     */
    private static StandInServer.Order paidByExpress;
    /**
     * Paid; its address is edited from its detail screen.
     */
    private static StandInServer.Order readdressed;
    private static StandInServer.Goods apple;

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        server.addAccount("13800000018", "secret123", "小店");
        apple = server.addGoods("13800000018", "苹果", 12.5, 30, "UP");
        unpaid = server.placeOrder("13800000018", apple, 2);
        other = server.placeOrder("13800000018", apple, 1);
        paid = server.placeOrder("13800000018", apple, 3);
        server.markPaid(paid.paymentId, "ALIPAY");
        paidByExpress = server.placeOrder("13800000018", apple, 1);
        server.markPaid(paidByExpress.paymentId, "WEIXIN");
        readdressed = server.placeOrder("13800000018", apple, 1);
        server.markPaid(readdressed.paymentId, "WEIXIN");
        // Twenty more paid orders bring the total to 25: the all tab first shows 20 rows, and the
        // next page adds the last 5.
        for (int i = 0; i < 20; i++) {
            server.markPaid(server.placeOrder("13800000018", apple, 1).paymentId, "WEIXIN");
        }
    }

    @Before
    public void storeSession() {
        // Stored again before every test, so each one starts signed in as the seeded shop.
        AppDriver.storeSession(server, "13800000018");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A tab's list (its page of the given type), once it shows the given number of orders. */
    private static ListView tabList(Activity manager, Class<? extends View> page, int count) throws Exception {
        // A one-element array so the polling lambda can hand back the list.
        ListView[] found = {null};
        assertTrue(AppDriver.waitFor(() -> {
            ViewGroup pager = (ViewGroup) manager.findViewById(R.id.order_manager_viewPager);
            // Searched afresh on each poll; pages are told apart by type because their lists share
            // one view id.
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (page.isInstance(pager.getChildAt(i))) {
                    found[0] = (ListView) pager.getChildAt(i).findViewById(R.id.order_manager_frame_list);
                }
            }
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getCount() == count;
        }, 10000));
        return found[0];
    }

    @Test
    public void unpaidOrderDetailLeadsToPaymentOrIsCancelled() throws Exception {
        Activity manager = AppDriver.launch(new Intent(AppDriver.app(), OrderManagerViewPagerActivity.class));
        ListView list = tabList(manager, OrderManagerNotPayLayout.class, 2);
        // Row order is not assumed: the unpaid order is in row 0 only if that row's text holds its
        // request id, otherwise in row 1.
        int row = AppDriver.texts(list.getAdapter().getView(0, null, list)).contains(unpaid.requestId) ? 0 : 1;

        list.performItemClick(null, row, row);
        Intent open = AppDriver.nextActivity(10000);
        assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = AppDriver.launch(open);
        assertTrue(AppDriver.showsText(detail, "苹果", 5000));
        detail.findViewById(R.id.order_details_status_btn).performClick();
        // On an unpaid order, the detail's status button starts the payment screen.
        assertEquals(PayGatheringActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());

        // 1 - row picks the remaining row, e.g. row 0 when the unpaid order sat in row 1.
        View otherRow = list.getAdapter().getView(1 - row, null, list);
        otherRow.findViewById(R.id.order_manager_item_btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_text_dialog_submit).performClick();
        // Cancelling changes the server's order object, which is polled.
        assertTrue(AppDriver.waitFor(() -> "CANCEL".equals(other.status), 10000));
    }

    @Test
    public void fingerDragPastTheListsEndLoadsTheNextPage() throws Exception {
        // Started with index 3; the all tab's list is then awaited with 20 of the 25 orders, the
        // first page.
        Activity manager = AppDriver.launch(new Intent(AppDriver.app(), OrderManagerViewPagerActivity.class).putExtra("index", 3));
        ListView list = tabList(manager, OrderManagerAllLayout.class, 20);
        View pull = list;
        // Walks up from the list to the enclosing PullToRefreshScrollView, which takes the drag.
        while (!(pull instanceof PullToRefreshScrollView)) {
            pull = (View) pull.getParent();
        }
        ((PullToRefreshScrollView) pull).getRefreshableView().scrollTo(0, list.getHeight());
        // The inner view was scrolled down by the list's height so the drag starts at the end of
        // the content; idling lets that scroll settle.
        AppDriver.idle();

        float x = pull.getWidth() / 2f;
        // The touch starts 10 pixels above the view's bottom edge, halfway across.
        float y = pull.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Four moves, 20 apart in time and each 40 pixels higher: the finger travels up, pulling
        // past the end of the list.
        for (int i = 1; i <= 4; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        // Released 160 pixels above the start, at t + 100.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 160, 0));
        // 20 + 5: the next page brings the remaining orders.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 25, 10000));
    }

    @Test
    public void listReloadsOnComingBackAfterAScanResult() throws Exception {
        // Built through a controller so the test can drive pause, stop, restart and resume by
        // hand.
        ActivityController<OrderManagerViewPagerActivity> controller = Robolectric.buildActivity(OrderManagerViewPagerActivity.class).setup();
        Activity manager = controller.get();
        // Counted from the server at run time, because an earlier test may already have cancelled
        // one of the unpaid orders.
        int unpaidCount = (int) server.orders.values().stream().filter(o -> "NOT_PAID".equals(o.status)).count();
        tabList(manager, OrderManagerNotPayLayout.class, unpaidCount);

        manager.findViewById(R.id.order_manager_search_scan).performClick();
        // The scan request is captured rather than run; its OK result with a "result" extra is
        // delivered after restart and before resume, the point where Android delivers activity
        // results.
        Intent scan = shadowOf(manager).getNextStartedActivity();
        controller.pause().stop().restart();
        shadowOf(manager).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "20261216"));
        controller.resume();
        // Lets everything started by resuming run to completion before the second round.
        AppDriver.idle();

        // Away again while an order comes in; on coming back the list shows it. The order is then
        // taken away, so that the other checks find the orders they expect.
        controller.pause().stop();
        // Placed while the screen is stopped, so only a reload on coming back can show it.
        StandInServer.Order fresh = server.placeOrder("13800000018", apple, 2);
        try {
            controller.restart().resume();
            // One more unpaid row than before shows that the list reloaded.
            tabList(manager, OrderManagerNotPayLayout.class, unpaidCount + 1);
        } finally {
            server.orders.remove(fresh.id);
        }
    }

    @Test
    public void paidOrderIsShippedWithoutExpress() throws Exception {
        // The shipping screen is given only the order id.
        Intent ship = new Intent(AppDriver.app(), OrderSendGoodsActivity.class).putExtra("orderId", paid.id);
        Activity send = AppDriver.launch(ship);
        // Chooses shipping without express, then the title button confirms.
        send.findViewById(R.id.order_confirm_ship_not_layout).performClick();
        send.findViewById(R.id.title_right_text_layout).performClick();
        Intent back = AppDriver.nextActivity(10000);
        assertEquals(OrderManagerViewPagerActivity.class.getName(), back.getComponent().getClassName());
        // The manager is started again with index 2, and the status is read at once, without
        // polling, so the order must already be SEND by then.
        assertEquals(2, back.getIntExtra("index", 0));
        assertEquals("SEND", paid.status);
    }

    /** Fills the address form (a Shenzhen district picked in the region picker) and saves it. */
    private static Activity saveAddress(Intent form, String name, String phone, String detail, String postcode,
                                        String district) throws Exception {
        // Launched by hand from the given intent; the caller needs the returned activity for its
        // result code and intent.
        Activity address = AppDriver.launch(form);
        ((EditText) address.findViewById(R.id.mall_address_name)).setText(name);
        ((EditText) address.findViewById(R.id.mall_address_phone)).setText(phone);
        ((EditText) address.findViewById(R.id.mall_address_detail)).setText(detail);
        ((EditText) address.findViewById(R.id.mall_address_postcode)).setText(postcode);
        address.findViewById(R.id.mall_address_city).performClick();
        // The region picker is captured, launched on its own, given province, city and the given
        // district, and its result is copied back into the address form.
        Intent pickRegion = shadowOf(address).getNextStartedActivity();
        Activity citySelect = AppDriver.launch(pickRegion);
        AppDriver.pickRegion(citySelect, "广东省");
        AppDriver.pickRegion(citySelect, "深圳市");
        AppDriver.pickRegion(citySelect, district);
        shadowOf(address).receiveResult(pickRegion, Activity.RESULT_OK, shadowOf(citySelect).getResultIntent());
        address.findViewById(R.id.title_right_text_layout).performClick();
        // Saving counts as done when the address screen finishes itself.
        assertTrue(AppDriver.waitFor(address::isFinishing, 10000));
        return address;
    }

    @Test
    public void paidOrderIsShippedByExpressToTheGivenAddress() throws Exception {
        Intent ship = new Intent(AppDriver.app(), OrderSendGoodsActivity.class).putExtra("orderId", paidByExpress.id);
        Activity send = AppDriver.launch(ship);
        // Choosing express changes the title button's text to the "next" string, which is awaited
        // before going on.
        send.findViewById(R.id.order_confirm_ship_express_layout).performClick();
        TextView next = (TextView) send.findViewById(R.id.title_right_text_layout_text);
        assertTrue(AppDriver.waitFor(() -> send.getString(R.string.next).equals(next.getText().toString()), 10000));
        ((EditText) send.findViewById(R.id.order_confirm_ship_number_edit)).setText("SF123456789");
        send.findViewById(R.id.title_right_text_layout).performClick();
        // With express, the title button leads to the address form instead of shipping at once.
        Intent addressIntent = AppDriver.nextActivity(10000);
        assertEquals(MallAddressActivity.class.getName(), addressIntent.getComponent().getClassName());

        Activity address = saveAddress(addressIntent, "李四", "13900000022", "科技园南路1号", "518057", "南山区");
        // The address screen's result is forwarded to the shipping screen, which then ships and
        // returns to the manager.
        shadowOf(send).receiveResult(addressIntent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());

        // Index 2 again; the server order must now hold the express number, the expected company
        // name, and the receiver and region from the form.
        assertEquals(2, AppDriver.nextActivity(5000).getIntExtra("index", 0));
        assertEquals("SEND", paidByExpress.status);
        assertEquals("SF123456789", paidByExpress.expressCode);
        assertEquals("顺丰速运", paidByExpress.expressCompany);
        assertEquals("李四", paidByExpress.address.getString("receiverName"));
        assertEquals("南山区", paidByExpress.address.getString("region"));
    }

    @Test
    public void paidOrderAddressIsEditedFromItsDetail() throws Exception {
        ApiResponse[] reply = {null};
        // The order's item is fetched through TradeApi because the detail screen takes it as its
        // "detailsBean" extra.
        TradeApi.getInstance().queryOrderItems(readdressed.id, response -> reply[0] = response);
        assertTrue(AppDriver.waitFor(() -> reply[0] != null, 10000));
        OrderItem item = ((OrderItemResult) reply[0]).item;
        // The fetched item is given the order id explicitly before it is passed on.
        item.orderId = readdressed.id;
        Activity detail = AppDriver.launch(new Intent(AppDriver.app(), OrderDetailsActivity.class).putExtra("detailsBean", item));

        detail.findViewById(R.id.order_details_edit_btn).performClick();
        // The edit button starts the address form, captured here rather than run.
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(MallAddressActivity.class.getName(), edit.getComponent().getClassName());
        Activity address = saveAddress(edit, "王五", "13900000030", "人民路100号", "100000", "福田区");
        // The server holds the new receiver before the detail receives any result, so saving the
        // form itself updates the order.
        assertEquals("王五", readdressed.address.getString("receiverName"));

        shadowOf(detail).receiveResult(edit, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        // Once the result is forwarded, the detail must show the new receiver.
        assertTrue(AppDriver.showsText(detail, "王五", 5000));
    }
}
