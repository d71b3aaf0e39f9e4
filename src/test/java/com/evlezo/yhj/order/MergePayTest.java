/*
 * Runs the unpaid tab of the order manager against a StandInServer with two unpaid orders of one
 * goods, for one and two items at 12.5 each. The test checks both rows, expects the summed price,
 * and merges them into one payment that must carry both orders. It then searches by the second
 * order's number to narrow the tab to that row.
 */
package com.evlezo.yhj.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.OrderManagerViewPagerActivity;
import com.evlezo.yhj.activity.PayGatheringActivity;
import com.evlezo.yhj.activity.widget.OrderManagerNotPayLayout;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unpaid orders from two checkouts are checked in the unpaid tab and paid together; a search narrows the tab. */
@RunWith(RobolectricTestRunner.class)
public class MergePayTest {

    private final StandInServer server = new StandInServer();
    private StandInServer.Order second;

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000028", "secret123", "小店");
        StandInServer.Goods apple = server.addGoods("13800000028", "苹果", 12.5, 30, "UP");
        server.placeOrder("13800000028", apple, 1);
        // Kept for its request id, the order number the search below uses.
        second = server.placeOrder("13800000028", apple, 2);
        AppDriver.storeSession(server, "13800000028");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void checkedOrdersArePaidTogether() throws Exception {
        Activity manager = AppDriver.launch(new Intent(AppDriver.app(), OrderManagerViewPagerActivity.class));
        ViewGroup pager = (ViewGroup) manager.findViewById(R.id.order_manager_viewPager);
        // The unpaid page is found among the pager's children by type; no tab is tapped first.
        OrderManagerNotPayLayout[] unpaid = {null};
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof OrderManagerNotPayLayout) {
                unpaid[0] = (OrderManagerNotPayLayout) pager.getChildAt(i);
            }
        }
        ListView list = (ListView) unpaid[0].findViewById(R.id.order_manager_frame_list);
        assertTrue(AppDriver.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000));
        for (int row = 0; row < 2; row++) {
            // Each row's select area is tapped on a freshly built row view.
            list.getAdapter().getView(row, null, list).findViewById(R.id.order_manager_item_select_layout).performClick();
        }
        // 1 × 12.5 + 2 × 12.5 = 37.50, expected with two decimals once both rows are checked.
        assertTrue(AppDriver.texts(unpaid[0]).toString().contains("37.50"));

        unpaid[0].findViewById(R.id.order_manager_item_merge_submit).performClick();
        Intent gathering = AppDriver.nextActivity(10000);
        assertEquals(PayGatheringActivity.class.getName(), gathering.getComponent().getClassName());
        // The payment screen receives a serialized GoodsInfo under "payOrderInfosBean", and its
        // orders list must hold both checked orders.
        GoodsInfo payment = (GoodsInfo) gathering.getSerializableExtra("payOrderInfosBean");
        assertEquals(2, payment.orders.size());

        // Searching by order number narrows the tab to that order.
        ((EditText) manager.findViewById(R.id.order_manager_search_edit)).setText(second.requestId);
        manager.findViewById(R.id.order_manager_search_submit).performClick();
        // Awaited until only one row remains and that row shows the searched order number.
        assertTrue(AppDriver.waitFor(() -> list.getAdapter().getCount() == 1
                && AppDriver.texts(list.getAdapter().getView(0, null, list)).contains(second.requestId), 10000));
    }
}
