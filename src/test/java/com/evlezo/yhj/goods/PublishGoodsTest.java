package com.evlezo.yhj.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** Publishing goods: a picture from the album, the form, a category; the goods and picture reach the shop and go on to a checkout. A dragged picture shows again however the drag ends. */
@RunWith(RobolectricTestRunner.class)
public class PublishGoodsTest {

    // One server and session for the class: the app keeps its session in a process-wide singleton.
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
        // The account lasts for the whole class; storeSession below asks the server for a token
        // for this user name.
        server.addAccount("13800000013", "secret123", "小店");
    }

    @Before
    public void storeSession() {
        // Runs before each test, so each launch finds a saved session and goes to the main screen
        // rather than to login.
        AppDriver.storeSession(server, "13800000013");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void publishedGoodsReachTheShopWithTheirPicture() throws Exception {
        AppDriver.launchApp();
        // nextActivity returns null after 10 s without a new screen, which would fail here with a
        // NullPointerException rather than an assertion.
        assertEquals(MainActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
        Activity publish = AppDriver.launch(new Intent(AppDriver.app(), PublishGoodsActivity.class));

        addPicture(publish);

        ((EditText) publish.findViewById(R.id.publish_goods_code)).setText("6901234567890");
        ((EditText) publish.findViewById(R.id.publish_goods_name)).setText("苹果");
        ((EditText) publish.findViewById(R.id.publish_goods_price)).setText("12.5");
        ((EditText) publish.findViewById(R.id.publish_goods_num)).setText("30");
        publish.findViewById(R.id.publish_goods_type).performClick();
        // Waits up to 10 s, running the main thread, until the latest shown dialog contains the
        // category list.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list) != null, 10000));
        ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_list);
        // Picks row 0; the stored type checked below is "1" for this first row.
        types.performItemClick(null, 0, 0);

        publish.findViewById(R.id.title_right_text_layout).performClick();
        // Submitting involves server round trips for the picture and the goods, so the wait is
        // longer than elsewhere.
        Intent published = AppDriver.nextActivity(15000);
        assertEquals(PublishSucceeActivity.class.getName(), published.getComponent().getClassName());
        // Only this test publishes goods on the class-wide server, and it looks them up by id "1".
        StandInServer.Goods goods = server.goods.get("1");
        assertEquals("苹果", goods.name);
        // The price is compared as a double with a small tolerance, since it was parsed from the
        // text "12.5".
        assertEquals(12.5, goods.amount, 0.001);
        assertEquals(30, goods.inventory);
        assertEquals("1", goods.type);
        assertEquals(1, goods.pictures.size());

        // The success screen offers the new goods to a quick checkout of this shop.
        Activity success = AppDriver.launch(published);
        assertTrue(AppDriver.showsText(success, "苹果", 5000));
        success.findViewById(R.id.publish_succee_quick_pay).performClick();
        Intent checkout = AppDriver.nextActivity(5000);
        assertEquals(QuickPaymentActivity.class.getName(), checkout.getComponent().getClassName());
        // The goods reach the checkout as a serializable extra, and their shop must be the one the
        // server recorded.
        assertEquals(goods.shopId, ((GoodsInfo) checkout.getSerializableExtra("goodsInfoBean")).shopId);
        assertTrue(AppDriver.showsText(AppDriver.launch(checkout), "苹果", 5000));
    }

    @Test
    public void draggedPictureShowsAgainWhenTheDragEnds() throws Exception {
        AppDriver.launchApp();
        AppDriver.nextActivity(10000);
        Activity publish = AppDriver.launch(new Intent(AppDriver.app(), PublishGoodsActivity.class));
        addPicture(publish);
        GridView grid = (GridView) publish.findViewById(R.id.publish_goods_draggridview);
        AppDriver.idle();
        // One picture cell plus the add cell after it.
        assertEquals(2, grid.getChildCount());

        // Lifted over the add button, where no picture may go.
        drag(grid, grid.getChildAt(1), MotionEvent.ACTION_UP);
        // The picture stays at index 0 because dropping on the add cell may not move it.
        assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());
        // Cancelled by the system, as when a parent takes the gesture.
        drag(grid, grid.getChildAt(0), MotionEvent.ACTION_CANCEL);
        // This time the gesture starts and ends on the same cell.
        assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());
    }

    /** Presses the first picture long enough to lift it, moves it to the given cell and ends the gesture there. */
    private static void drag(GridView grid, View to, int end) {
        View from = grid.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // The point sits 5 px inside the cell's top-left corner, so it falls within that child.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from.getLeft() + 5, from.getTop() + 5, 0));
        // Moves the main looper's clock one second ahead, past the default long-press timeout, so
        // the grid lifts the item and hides its cell.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, grid.getChildAt(0).getVisibility());
        // All events share the same down time, so they form one gesture, and their event times
        // come after the one-second wait.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 1100, MotionEvent.ACTION_MOVE, to.getLeft() + 5, to.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 1200, end, to.getLeft() + 5, to.getTop() + 5, 0));
        AppDriver.idle();
    }

    /** Picks a picture from the album for the first cell, as the grid's add button does. */
    private static void addPicture(Activity publish) throws Exception {
        GridView grid = (GridView) publish.findViewById(R.id.publish_goods_draggridview);
        // The view for position 0 is built fresh from the adapter rather than taken from the
        // laid-out grid.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_picture_photo_album).performClick();
        Intent album = shadowOf(publish).getNextStartedActivity();
        File photo = new File(AppDriver.app().getFilesDir(), "goods.jpg");
        // A 600×400 red bitmap is saved as a JPEG at quality 90, giving a real file on disk for
        // the screen to load.
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        SelectionBean picked = new SelectionBean();
        picked.setLabel(photo.getPath());
        ArrayList<SelectionBean> items = new ArrayList<>();
        items.add(picked);
        // The chosen path is passed through the static ItemHolder, which is why the album result
        // below carries an empty Intent.
        ItemHolder.setItems(items);
        shadowOf(publish).receiveResult(album, Activity.RESULT_OK, new Intent());
    }
}
