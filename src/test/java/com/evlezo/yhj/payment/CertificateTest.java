/*
 * Checks that, with realNameRequired set, choosing Alipay on the pay screen first opens the
 * certificate form. The form refuses a 13-character ID number with a prompt toast. It accepts an
 * 18-character one, finishes, and leaves the payer's name on the server under the payment id. Its
 * result, handed back to the pay screen, must then open the pay code screen with payType 0.
 */
package com.evlezo.yhj.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.CertificateInformationActivity;
import com.evlezo.yhj.activity.OtherPayActivity;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Under the real-name rule, the payer's name and ID number are given (a short ID is refused) before the pay code. */
@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        // Turns the rule on, so the Alipay tap below must go to the certificate form rather than
        // straight to the pay code.
        server.realNameRequired = true;
        server.addAccount("13800000025", "secret123", "小店");
        AppDriver.storeSession(server, "13800000025");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void payerIsCertifiedBeforeThePayCode() throws Exception {
        StandInServer.Order order = server.placeOrder("13800000025", server.addGoods("13800000025", "苹果", 12.5, 30, "UP"), 2);
        Activity pay = AppDriver.payScreen(order.id);

        pay.findViewById(R.id.pay_gathering_alipay_layout).performClick();
        Intent certify = AppDriver.nextActivity(10000);
        assertEquals(CertificateInformationActivity.class.getName(), certify.getComponent().getClassName());
        Activity form = AppDriver.launch(certify);
        ((EditText) form.findViewById(R.id.certificate_information_name)).setText("张三");
        ((EditText) form.findViewById(R.id.certificate_information_id_card)).setText("1101011990010");
        // The ID typed above has 13 characters, so submitting only shows the prompt toast and the
        // form stays open.
        form.findViewById(R.id.certificate_information_submit).performClick();
        assertTrue(AppDriver.toasted(form.getString(R.string.certificate_information_id_card_prompt)));

        ((EditText) form.findViewById(R.id.certificate_information_id_card)).setText("11010119900101123X");
        // An 18-character ID ending in X is accepted.
        form.findViewById(R.id.certificate_information_submit).performClick();
        // The form finishing marks the accepted submit; this is polled for up to 10 s.
        assertTrue(AppDriver.waitFor(form::isFinishing, 10000));
        // The payer is stored under the payment id, not the order id.
        assertEquals("张三", server.payers.get(order.paymentId).getString("name"));
        // The form's result is handed back to the pay screen by hand; only then does the pay
        // screen go on to the code screen.
        shadowOf(pay).receiveResult(certify, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        Intent code = AppDriver.nextActivity(5000);
        assertEquals(OtherPayActivity.class.getName(), code.getComponent().getClassName());
        // payType 0 goes with the Alipay row, where the WeChat row in PaymentTest gives 1.
        assertEquals(0, code.getIntExtra("payType", -1));
    }
}
