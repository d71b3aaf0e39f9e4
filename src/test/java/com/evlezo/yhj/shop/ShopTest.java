/*
 * Tests the shop screens against one StandInServer for the whole class. startServer gives the shop
 * one goods and two orders: a paid one of two items and an unpaid one of one item. The paid totals
 * are therefore 25.00 in one order. shopDetailsAreSavedWithTheMapPlace picks a place on the map
 * view, feeds a picture through the album and crop results, renames the shop and checks what the
 * server saved. earningsAndSalesCountPaidOrdersOnly reads the totals on the earnings screen, on
 * the main screen's third menu page and in the sale manager.
 */
package com.evlezo.yhj.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.MainActivity;
import com.evlezo.yhj.activity.MyEarningsActivity;
import com.evlezo.yhj.activity.SaleManagerActivity;
import com.evlezo.yhj.activity.ShopAddressMapActivity;
import com.evlezo.yhj.activity.ShopInfoActivity;
import com.evlezo.yhj.activity.bean.SelectionBean;
import com.evlezo.yhj.activity.dialog.ItemHolder;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** The shop: its details edited with a new logo and a place picked on the map; earnings and sales computed from paid orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    // One server and session for the class: the app keeps its session in a process-wide singleton.
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        server.addAccount("13800000019", "secret123", "小店");
        StandInServer.Goods apple = server.addGoods("13800000019", "苹果", 12.5, 30, "UP");
        // 2 × 12.5 = 25.00, paid by WeChat.
        server.markPaid(server.placeOrder("13800000019", apple, 2).paymentId, "WEIXIN");
        // This one-item order of 12.50 stays unpaid and must not be counted in any total.
        server.placeOrder("13800000019", apple, 1);
    }

    @Before
    public void storeSession() {
        // Runs before each test, so the app's session points at this server and account.
        AppDriver.storeSession(server, "13800000019");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void shopDetailsAreSavedWithTheMapPlace() throws Exception {
        AppDriver.launchApp();
        assertEquals(MainActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
        Activity info = AppDriver.launch(new Intent(AppDriver.app(), ShopInfoActivity.class));
        info.findViewById(R.id.shop_info_address).performClick();
        // The address tap starts the map screen, read straight from the info screen.
        Intent pickPlace = shadowOf(info).getNextStartedActivity();
        assertEquals(ShopAddressMapActivity.class.getName(), pickPlace.getComponent().getClassName());

        // The map screen puts a MapView first in its container. The stub's tap() at 22.54, 114.05
        // goes to the map click listener, since no marker sits at that point.
        Activity map = AppDriver.launch(pickPlace);
        ((MapView) ((FrameLayout) map.findViewById(R.id.shop_address_map_container)).getChildAt(0)).tap(new LatLng(22.54, 114.05));
        AppDriver.idle();
        // Called between the tap and the check, the info panel must by then be visible.
        assertEquals(View.VISIBLE, map.findViewById(R.id.shop_address_map_info).getVisibility());
        map.findViewById(R.id.shop_address_map_confirm).performClick();
        // RESULT_OK is given by hand; only the result intent is taken from the map screen.
        shadowOf(info).receiveResult(pickPlace, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        // A new logo: a picture from the album, cropped by the phone's cropper.
        info.findViewById(R.id.shop_info_photo).performClick();
        // The photo tap opens a dialog, and its album row is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_picture_photo_album).performClick();
        Intent album = shadowOf(info).getNextStartedActivity();
        SelectionBean picked = new SelectionBean();
        picked.setLabel(new File(AppDriver.app().getFilesDir(), "logo.jpg").getPath());
        // The picked picture reaches the screen through ItemHolder as a SelectionBean whose label
        // is a file path. The album's own result intent is left empty.
        ItemHolder.setItems(new ArrayList<>(Collections.singletonList(picked)));
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(info).getNextStartedActivity();
        // A crop intent must follow the album result. Its answer carries a 100×100 blue bitmap in
        // the data extra.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap logo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLUE);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", logo));

        ((EditText) info.findViewById(R.id.shop_info_name)).setText("新店名");
        // The title-bar right button saves, after the new name has been typed.
        info.findViewById(R.id.title_right_text_layout).performClick();
        StandInServer.Account shop = server.accounts.get("13800000019");
        // Polled until the server holds the new name; the place and logo saved with it are checked
        // after.
        assertTrue(AppDriver.waitFor(() -> "新店名".equals(shop.shopName), 10000));
        // The map address is lat and lng with six decimals each, so 22.54 becomes 22.540000.
        assertEquals("22.540000,114.050000", shop.mapAddress);
        assertEquals(22.54, shop.lat, 1e-9);
        assertEquals(114.05, shop.lng, 1e-9);
        // The logo URL must lie under the server's files path. The URL itself is the failure
        // message.
        assertTrue(shop.shopLogo, shop.shopLogo.startsWith("http://127.0.0.1:18080/mall/files/logo-"));
    }

    @Test
    public void earningsAndSalesCountPaidOrdersOnly() throws Exception {
        Activity earnings = AppDriver.launch(new Intent(AppDriver.app(), MyEarningsActivity.class));
        // 25.00 counts the paid two-item order only; the unpaid 12.50 order is left out.
        assertTrue(AppDriver.showsText(earnings, "25.00", 10000));
        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        // The third menu item shows the page holding the accumulated earnings.
        main.findViewById(R.id.main_menu_item3_layout).performClick();
        // That page's view may not exist yet, so the lambda checks for null before reading its
        // text.
        assertTrue(AppDriver.waitFor(() -> main.findViewById(R.id.earnings_fragment_accumulated) != null
                && "25.00".equals(((TextView) main.findViewById(R.id.earnings_fragment_accumulated)).getText().toString()), 10000));

        Activity sales = AppDriver.launch(new Intent(AppDriver.app(), SaleManagerActivity.class));
        // One paid order today.
        assertTrue(AppDriver.waitFor(() -> "1".equals(((TextView) sales.findViewById(R.id.sale_manager_order_today)).getText().toString()), 10000));
        // Today's money matches the 25.00 total of that order.
        assertEquals("25.00", ((TextView) sales.findViewById(R.id.sale_manager_money_today)).getText().toString());
    }
}
