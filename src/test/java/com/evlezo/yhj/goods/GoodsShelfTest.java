/*
 * Drives the main screen's goods shelf tab against a StandInServer seeded with two shops' goods,
 * one of them off sale, while signed in as the first shop. The rows helper polls a list until it
 * holds an expected row count and returns each row's text. The test checks the default order, then
 * the order after the stock sort is tapped, then a name search in the search fragment.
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
import com.evlezo.yhj.activity.MainActivity;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The goods shelf tab lists every shop's goods on sale, sorted as asked, and its search finds them by name. */
@RunWith(RobolectricTestRunner.class)
public class GoodsShelfTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000023", "secret123", "小店");
        server.addAccount("13800000024", "secret123", "邻店");
        server.addGoods("13800000023", "苹果", 12.5, 30, "UP");
        server.addGoods("13800000024", "橙子", 8, 5, "UP");
        // Off sale, so both shelf checks below expect only two rows.
        server.addGoods("13800000023", "旧梨", 3, 9, "DOWN");
        // Signed in as the first shop, yet the shelf is expected to list the other shop's goods
        // too.
        AppDriver.storeSession(server, "13800000023");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The names in a list's rows, in order, once it holds the given number of rows. */
    private static List<String> rows(Activity main, int listId, int count) throws Exception {
        List<String> names = new ArrayList<>();
        assertTrue(AppDriver.waitFor(() -> {
            // Cleared on each poll so rows from an earlier, partial pass are not counted twice;
            // the caller gets the list from the last pass, the one that matched.
            names.clear();
            // Looked up on every poll because the tab's list may not exist yet; a null list or
            // adapter just yields zero rows.
            ListView list = (ListView) main.findViewById(listId);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                // Each row is built afresh with no recycled view and flattened to its texts, so a
                // check can match any text in the row.
                names.add(AppDriver.texts(list.getAdapter().getView(i, null, list)).toString());
            }
            return names.size() == count;
        }, 10000));
        return names;
    }

    @Test
    public void shelfListsAllShopsGoodsSortsAndSearches() throws Exception {
        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        main.findViewById(R.id.main_menu_item2_layout).performClick();
        // Two rows, because the off-sale goods is left out; the goods added later is expected
        // first in the default order.
        List<String> byTime = rows(main, R.id.goods_shelf_fragment_listview, 2);
        assertTrue(byTime.toString(), byTime.get(0).contains("橙子") && byTime.get(1).contains("苹果"));

        main.findViewById(R.id.goods_shelf_fragment_stock_layout).performClick();
        // The re-sort is awaited: with 30 in stock against 5, the goods with more stock must move
        // to the top. An exception from the inner read counts as not yet.
        assertTrue(AppDriver.waitFor(() -> {
            try {
                return rows(main, R.id.goods_shelf_fragment_listview, 2).get(0).contains("苹果");
            } catch (Exception e) {
                return false;
            }
        }, 10000));

        main.findViewById(R.id.goods_shelf_fragment_edit).performClick();
        // The search field belongs to a fragment shown after the tap, so it is awaited before
        // typing.
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.my_shop_search_fragment_edit) != null, 10000));
        ((EditText) main.findViewById(R.id.my_shop_search_fragment_edit)).setText("橙");
        main.findViewById(R.id.my_shop_search_fragment_search).performClick();
        // A partial name is expected to match exactly one goods across both shops.
        List<String> found = rows(main, R.id.my_shop_search_fragment_listview, 1);
        assertEquals(1, found.size());
        assertTrue(found.get(0).contains("橙子"));
    }
}
