package com.evlezo.yhj.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ListView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.PaySucceeActivity;
import com.evlezo.yhj.pos.tspos.bluetooth.BluetoothService;
import com.evlezo.yhj.pos.tspos.sdk.MiniPosSDKAdapter;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

/**
 * Card payment with the TS reader: pairing, the key service's master key, sign-in, the swipe, the
 * signed slip (picture to FTP, data to the server), then the server's confirmation and success.
 * A rescan that finds no reader empties the reader list.
 */
@RunWith(RobolectricTestRunner.class)
public class CardReaderPaymentTest {

    // One server and session for the class: the app keeps its session in a process-wide singleton.
    private static final StandInServer server = new StandInServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.paymentTypes = new String[]{"tspos"};
        server.start();
        server.startFtp();
        server.addAccount("13800000026", "secret123", "小店");
    }

    @Before
    public void storeSession() {
        AppDriver.storeSession(server, "13800000026");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void swipedCardIsPaidAfterTheSignedSlip() throws Exception {
        StandInServer.Order order = server.placeOrder("13800000026", server.addGoods("13800000026", "苹果", 12.5, 30, "UP"), 2);
        Activity pay = AppDriver.payScreen(order.id);

        AppDriver.pairReader("00:11:22:33:44:55", "TS-G1");

        Activity swiping = AppDriver.connectReader(pay);
        MiniPosSDKAdapter.swipeCard("6222020200112233445");
        Intent slipIntent = shadowOf(swiping).getNextStartedActivity();

        Activity slip = AppDriver.signSlip(slipIntent);
        assertEquals("6222020200112233445", server.slips.get(order.paymentId).getString("cardNo"));
        File slipPictures = new File(server.ftpRoot, "mpos");
        assertTrue(slipPictures.isDirectory());

        shadowOf(swiping).receiveResult(slipIntent, shadowOf(slip).getResultCode(), shadowOf(slip).getResultIntent());
        AppDriver.returnTo(swiping);
        Intent success = AppDriver.nextActivity(15000);
        assertEquals(PaySucceeActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(AppDriver.waitFor(() -> "NOT_SEND".equals(order.status), 10000));
    }

    @Test
    public void rescanWithNoReaderLeftEmptiesTheList() throws Exception {
        StandInServer.Order order = server.placeOrder("13800000026", server.addGoods("13800000026", "苹果", 12.5, 30, "UP"), 1);
        Activity pay = AppDriver.payScreen(order.id);
        AppDriver.pairReader("00:11:22:33:44:55", "TS-G1");
        Activity link = AppDriver.openReaderList(pay);
        ListView devices = (ListView) link.findViewById(R.id.bluetooth_link_device_list);

        // The reader is switched off and unpaired; a rescan then finds nothing.
        BluetoothService.getInstance(link).setConnected(false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        link.findViewById(R.id.title_right_image_layout).performClick();
        AppDriver.idle();
        assertEquals(0, devices.getChildCount());
    }
}
