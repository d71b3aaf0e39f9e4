/*
 * Runs the order manager's all tab against a StandInServer holding one unpaid order of the
 * signed-in shop. The same row button first cancels the order and then, once the row offers
 * deletion, deletes it, each step confirmed in a dialog. The test watches the server's order
 * object and order map for each change.
 */
package com.evlezo.yhj.order;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.OrderManagerViewPagerActivity;
import com.evlezo.yhj.activity.widget.OrderManagerAllLayout;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The all-orders tab cancels an unpaid order from its row, then deletes the cancelled order. */
@RunWith(RobolectricTestRunner.class)
public class AllOrdersTest {

    private final StandInServer server = new StandInServer();
    private StandInServer.Order order;

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000029", "secret123", "小店");
        // One order of one item, kept so its status can be read as the server changes it.
        order = server.placeOrder("13800000029", server.addGoods("13800000029", "苹果", 12.5, 30, "UP"), 1);
        AppDriver.storeSession(server, "13800000029");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rowCancelsThenDeletesTheOrder() throws Exception {
        Activity manager = AppDriver.launch(new Intent(AppDriver.app(), OrderManagerViewPagerActivity.class));
        manager.findViewById(R.id.order_manager_all_layout).performClick();
        // The all tab's list is taken from the pager page of type OrderManagerAllLayout, not found
        // by id, because every page's list uses the same id.
        ViewGroup pager = (ViewGroup) manager.findViewById(R.id.order_manager_viewPager);
        // A one-element array so the polling lambdas can read the list found in the loop.
        ListView[] list = {null};
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof OrderManagerAllLayout) {
                list[0] = (ListView) pager.getChildAt(i).findViewById(R.id.order_manager_frame_list);
            }
        }
        assertTrue(AppDriver.waitFor(() -> list[0].getAdapter() != null && list[0].getAdapter().getCount() == 1, 10000));

        // The first button of a freshly built row is pressed, then the dialog's submit button
        // confirms.
        list[0].getAdapter().getView(0, null, list[0]).findViewById(R.id.order_manager_item_btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_text_dialog_submit).performClick();
        assertTrue(AppDriver.waitFor(() -> "CANCEL".equals(order.status), 10000));

        // After cancelling, the row must stay and its first button must offer deletion, matched
        // through the order_manager_confirm_delete string.
        assertTrue(AppDriver.waitFor(() -> list[0].getAdapter().getCount() == 1
                && AppDriver.texts(list[0].getAdapter().getView(0, null, list[0]))
                        .contains(manager.getString(R.string.order_manager_confirm_delete)), 10000));
        list[0].getAdapter().getView(0, null, list[0]).findViewById(R.id.order_manager_item_btn1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_text_dialog_submit).performClick();
        // Deleted means the order's id is gone from the server's order map.
        assertTrue(AppDriver.waitFor(() -> !server.orders.containsKey(order.id), 10000));
    }
}
