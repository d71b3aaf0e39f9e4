/*
 * Runs my shop against a StandInServer where the signed-in shop has one goods on sale and one off
 * sale, and another shop has goods on sale. The test opens the on-sale goods' detail, raises its
 * stock and delists it, checking the server's goods map after each step. It then deletes the older
 * off-sale goods from the off-sale tab. The checks treat id "1" as the goods on sale and id "2" as
 * the one already off sale.
 */
package com.evlezo.yhj.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.GoodsDetailsActivity;
import com.evlezo.yhj.activity.MyShopActivity;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My shop lists the goods on sale; a row opens its detail to restock and delist; off-sale goods are deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyShopTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000014", "secret123", "小店");
        server.addAccount("13800000015", "secret123", "别家");
        server.addGoods("13800000014", "苹果", 12.5, 30, "UP");
        // Stock 0 and off sale; this is the goods deleted at the end, under id "2".
        server.addGoods("13800000014", "旧梨", 3, 0, "DOWN");
        server.addGoods("13800000015", "别家的橙子", 8, 5, "UP");
        AppDriver.storeSession(server, "13800000014");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void onSaleGoodsOpenTheirDetailToRestockAndDelist() throws Exception {
        Activity shop = AppDriver.launch(new Intent(AppDriver.app(), MyShopActivity.class));
        assertTrue(AppDriver.showsText(shop, "苹果", 10000));
        String shown = AppDriver.texts(shop.getWindow().getDecorView()).toString();
        // The on-sale list must hold neither the off-sale goods nor the other shop's goods.
        assertTrue(shown, !shown.contains("旧梨") && !shown.contains("别家的橙子"));

        ((ListView) shop.findViewById(R.id.shop_offer_fragment_listview)).performItemClick(null, 0, 0);
        // The row click only starts the detail screen; the test takes that intent and launches it
        // itself.
        Intent open = AppDriver.nextActivity(10000);
        assertEquals(GoodsDetailsActivity.class.getName(), open.getComponent().getClassName());
        Activity detail = AppDriver.launch(open);
        assertTrue(AppDriver.showsText(detail, "苹果", 5000));

        // The title's right button puts the detail into edit mode before the stock field is
        // written.
        detail.findViewById(R.id.title_right_text_layout).performClick();
        ((EditText) detail.findViewById(R.id.goods_details_edit_stock)).setText("50");
        detail.findViewById(R.id.goods_details_edit_submit).performClick();
        // Checked on the server's own record, polled until the submitted stock arrives.
        assertTrue(AppDriver.waitFor(() -> server.goods.get("1").inventory == 50, 10000));

        detail.findViewById(R.id.goods_details_up_down).performClick();
        // Delisting asks for confirmation in a two-button dialog, and its submit button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_text_dialog_submit).performClick();
        assertTrue(AppDriver.waitFor(() -> "DOWN".equals(server.goods.get("1").status), 10000));

        // The off-sale tab lists both delisted goods; a long press deletes one.
        shop.findViewById(R.id.my_shop_down).performClick();
        // A one-element array so the polling lambda can record the row index.
        int[] pear = {-1};
        assertTrue(AppDriver.waitFor(() -> {
            ListView list = downList(shop);
            // Rows are only scanned once the off-sale list holds both delisted goods, so the index
            // found cannot shift afterwards.
            for (int i = 0; list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2 && i < 2; i++) {
                if (AppDriver.texts(list.getAdapter().getView(i, null, list)).contains("旧梨")) {
                    pear[0] = i;
                }
            }
            return pear[0] >= 0;
        }, 10000));
        ListView down = downList(shop);
        // The long-press listener is called directly with a null view; both position and id carry
        // the row index.
        down.getOnItemLongClickListener().onItemLongClick(down, null, pear[0], pear[0]);
        ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_text_dialog_submit).performClick();
        // Deletion shows as id "2" leaving the server's goods map.
        assertTrue(AppDriver.waitFor(() -> !server.goods.containsKey("2"), 10000));
    }

    /** The off-sale tab's list (the second of the two lists the shop screen holds). */
    private static ListView downList(Activity shop) {
        // Both tabs' lists share one view id, so a lookup by id would return the first; collecting
        // them in tree order makes the second one the off-sale list.
        java.util.List<ListView> lists = new java.util.ArrayList<>();
        collect(shop.getWindow().getDecorView(), lists);
        // Null until both lists exist, which the polling caller treats as not yet.
        return lists.size() < 2 ? null : lists.get(1);
    }

    private static void collect(android.view.View view, java.util.List<ListView> lists) {
        // Depth-first walk: a matching ListView is added without searching inside it, and other
        // view groups are searched child by child.
        if (view instanceof ListView && view.getId() == R.id.shop_offer_fragment_listview) {
            lists.add((ListView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), lists);
            }
        }
    }
}
