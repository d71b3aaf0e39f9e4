/*
 * Runs one card payment through the XGD reader, with a fresh StandInServer offering only the
 * xgdpos payment type. The card is handed to the vendor's APIProxy before the reader is connected,
 * and connecting from the pay screen leads to the signing screen. The signed slip carries the
 * reader's serial. The server holds the next trade before the slip's result reaches the swiping
 * screen, and the app must still reach the success screen with the order marked NOT_SEND.
 */
package com.evlezo.yhj.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvovan.oaf.apiv2.APIProxy;
import com.dorvovan.oaf.datahub.device.paymentmedium.CheckCardBean;
import com.dorvovan.oaf.datahub.util.ByteUtils;
import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.activity.PaySucceeActivity;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Card payment with the XGD reader: pairing, the vendor's merchant check and sign-in (working keys
 * loaded), a striped card with its PIN and MAC, the signed slip, then the trade submitted and paid.
 */
@RunWith(RobolectricTestRunner.class)
public class XgdCardReaderPaymentTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        // Set before start(), so the server offers only the XGD reader's payment type.
        server.paymentTypes = new String[]{"xgdpos"};
        server.start();
        server.addAccount("13800000027", "secret123", "小店");
        AppDriver.storeSession(server, "13800000027");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void swipedCardWithPinIsSubmittedAndPaid() throws Exception {
        StandInServer.Order order = server.placeOrder("13800000027", server.addGoods("13800000027", "苹果", 12.5, 30, "UP"), 2);
        Activity pay = AppDriver.payScreen(order.id);

        AppDriver.pairReader("00:11:22:33:44:66", "XGD-M60");
        // The same number goes into the track data and is passed as the card number to
        // CheckCardBean.
        String cardNo = "6222020200112233445";
        // The track data is the card number, "=" and more digits, as ASCII bytes written out in
        // hex. The third argument is a 16-byte value given in hex. This happens before
        // connectReader, so the card is waiting when the reader connects.
        APIProxy.presentCard("XGD0001", new CheckCardBean(1,
                        ByteUtils.byteArray2HexString(ByteUtils.string2ASCIIByteArray(cardNo + "=25121011234")), cardNo),
                ByteUtils.hexString2ByteArray("1A2B3C4D5E6F70811A2B3C4D5E6F7081"), null);

        Activity swiping = AppDriver.connectReader(pay);
        // Unlike the TS test, the signing screen is found through nextActivity, waiting up to 15
        // s.
        Intent slipIntent = AppDriver.nextActivity(15000);

        Activity slip = AppDriver.signSlip(slipIntent);
        // The slip carries the reader serial given to presentCard.
        assertEquals("XGD0001", server.slips.get(order.paymentId).getString("implementSerialNumber"));

        // The acquirer is slow: the submit answers 501 and the app asks for the trade's result.
        server.holdNextTrade();
        shadowOf(swiping).receiveResult(slipIntent, shadowOf(slip).getResultCode(), shadowOf(slip).getResultIntent());
        AppDriver.returnTo(swiping);
        // Up to 15 s are allowed for the held trade's slower path to reach the success screen.
        Intent success = AppDriver.nextActivity(15000);
        assertEquals(PaySucceeActivity.class.getName(), success.getComponent().getClassName());
        // The order is paid despite the held submit.
        assertEquals("NOT_SEND", order.status);
    }
}
