/*
 * Publishes goods from PublishGoodsActivity against a StandInServer with one signed-in shop, then
 * checks the stored goods and the path on to checkout. The picture comes without a real album: the
 * test writes a JPEG, hands it over through ItemHolder and answers the captured album request with
 * an empty OK result. After the form and a category are filled in, the title button publishes. The
 * server's goods record is then checked, and the success screen's quick-pay button must hand the
 * goods, with the shop's id, to QuickPaymentActivity.
 */
package com.evlezo.yhj.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.MainActivity;
import com.evlezo.yhj.activity.PublishGoodsActivity;
import com.evlezo.yhj.activity.PublishSucceeActivity;
import com.evlezo.yhj.activity.QuickPaymentActivity;
import com.evlezo.yhj.activity.bean.SelectionBean;
import com.evlezo.yhj.activity.dialog.ItemHolder;
import com.evlezo.yhj.goods.api.model.GoodsInfo;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Publishing goods: a picture from the album, the form, a category; the goods and picture reach the shop and go on to a checkout. */
@RunWith(RobolectricTestRunner.class)
public class PublishGoodsTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000013", "secret123", "小店");
        AppDriver.storeSession(server, "13800000013");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void publishedGoodsReachTheShopWithTheirPicture() throws Exception {
        AppDriver.launchApp();
        // With a session stored, starting the app is expected to go straight to the main screen.
        assertEquals(MainActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
        Activity publish = AppDriver.launch(new Intent(AppDriver.app(), PublishGoodsActivity.class));

        GridView grid = (GridView) publish.findViewById(R.id.publish_goods_draggridview);
        // Tapping the first grid cell opens the picture-source dialog.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_picture_photo_album).performClick();
        // The album request is captured rather than run, so its result can be answered below.
        Intent album = shadowOf(publish).getNextStartedActivity();
        File photo = new File(AppDriver.app().getFilesDir(), "goods.jpg");
        // A 600 by 400 bitmap filled red and saved as JPEG at quality 90 gives the app a real file
        // to read.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SelectionBean picked = new SelectionBean();
        picked.setLabel(photo.getPath());
        ArrayList<SelectionBean> items = new ArrayList<>();
        items.add(picked);
        // The chosen picture travels through ItemHolder, labelled with the file path; the result
        // intent itself carries no data.
        ItemHolder.setItems(items);
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, new Intent());

        ((EditText) publish.findViewById(R.id.publish_goods_code)).setText("6901234567890");
        ((EditText) publish.findViewById(R.id.publish_goods_name)).setText("苹果");
        ((EditText) publish.findViewById(R.id.publish_goods_price)).setText("12.5");
        ((EditText) publish.findViewById(R.id.publish_goods_num)).setText("30");
        publish.findViewById(R.id.publish_goods_type).performClick();
        // The category list is a dialog shown after the tap, so it is awaited; its first row is
        // chosen, which the server is then expected to store as type "1".
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list) != null, 10000));
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
        types.performItemClick(null, 0, 0);

        publish.findViewById(R.id.title_right_text_layout).performClick();
        // The title button publishes, and success is judged by the next screen started; this wait
        // is the longest in the test.
        Intent published = AppDriver.nextActivity(15000);
        assertEquals(PublishSucceeActivity.class.getName(), published.getComponent().getClassName());
        StandInServer.Goods goods = server.goods.get("1");
        assertEquals("苹果", goods.name);
        assertEquals(12.5, goods.amount, 0.001);
        assertEquals(30, goods.inventory);
        assertEquals("1", goods.type);
        // Exactly one picture must reach the server with the goods.
        assertEquals(1, goods.pictures.size());

        // The success screen offers the new goods to a quick checkout of this shop.
        Activity success = AppDriver.launch(published);
        assertTrue(AppDriver.showsText(success, "苹果", 5000));
        success.findViewById(R.id.publish_succee_quick_pay).performClick();
        Intent checkout = AppDriver.nextActivity(5000);
        assertEquals(QuickPaymentActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout gets the goods as a serialized GoodsInfo under "goodsInfoBean", and its
        // shop id must be the publishing shop's.
        assertEquals(goods.shopId, ((GoodsInfo) checkout.getSerializableExtra("goodsInfoBean")).shopId);
        assertTrue(AppDriver.showsText(AppDriver.launch(checkout), "苹果", 5000));
    }
}
