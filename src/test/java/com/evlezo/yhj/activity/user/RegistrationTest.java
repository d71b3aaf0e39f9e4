/*
 * Registers a merchant through three screens. The first checks the phone, the second takes the SMS
 * code, and the third takes company details with a region picked from CitySelect. The test then
 * checks what the server received. A second test covers an already registered phone and a wrong
 * SMS code.
 */
package com.evlezo.yhj.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration: phone check, SMS code, company details with the region picked, success; its error paths. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Only returns the next started intent, waiting up to 10000 ms, and does not launch it. The
     * caller decides whether that screen runs.
     */
    private Intent checkPhone(String phone) throws Exception {
        Activity first = AppDriver.launch(new Intent(AppDriver.app(), UserRegisterFirstActivity.class));
        ((EditText) first.findViewById(R.id.register_first_phone_edit)).setText(phone);
        first.findViewById(R.id.register_first_submit).performClick();
        return AppDriver.nextActivity(10000);
    }

    @Test
    public void newMerchantRegistersThroughThreeSteps() throws Exception {
        Intent second = checkPhone("13900000003");
        assertEquals(UserRegisterSecondActivity.class.getName(), second.getComponent().getClassName());

        Activity codeScreen = AppDriver.launch(second);
        ((EditText) codeScreen.findViewById(R.id.register_second_code)).setText(server.lastSmsCode.get("13900000003"));
        // The code typed above is the one the server recorded for this phone.
        codeScreen.findViewById(R.id.register_second_submit).performClick();
        Intent third = AppDriver.nextActivity(10000);
        assertEquals(UserRegisterThirdActivity.class.getName(), third.getComponent().getClassName());

        Activity company = AppDriver.launch(third);
        company.findViewById(R.id.register_third_area_layout).performClick();
        // Taken immediately without waiting, since the click starts the region picker directly;
        // "type" 1 is asserted next.
        Intent pickRegion = shadowOf(company).getNextStartedActivity();
        assertEquals(1, pickRegion.getIntExtra("type", 0));
        Activity citySelect = AppDriver.launch(pickRegion);
        // Province first, then city, on the same picker screen.
        AppDriver.pickRegion(citySelect, "广东省");
        AppDriver.pickRegion(citySelect, "深圳市");
        // Hands the picker's result back to the company screen with the original request intent,
        // as if it had returned normally.
        shadowOf(company).receiveResult(pickRegion, Activity.RESULT_OK, shadowOf(citySelect).getResultIntent());

        ((EditText) company.findViewById(R.id.register_third_company_edit)).setText("深圳小店有限公司");
        ((EditText) company.findViewById(R.id.register_third_name_edit)).setText("张三");
        ((EditText) company.findViewById(R.id.register_third_phone_edit)).setText("13900000004");
        // Submits the form with the picked region and the typed fields.
        company.findViewById(R.id.register_third_btn).performClick();
        assertEquals(UserRegisterSuccessActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());

        // Registrations are stored under the registering phone. The contact phone differs from it,
        // so the check shows the field comes from the form.
        JSONObject sent = server.registrations.get("13900000003");
        assertEquals("深圳小店有限公司", sent.getString("companyPersonalName"));
        assertEquals("广东省", sent.getString("province"));
        assertEquals("深圳市", sent.getString("region"));
        assertEquals("13900000004", sent.getString("contactPhone"));
    }

    @Test
    public void takenPhoneAndWrongSmsCodeStopTheRegistration() throws Exception {
        // The phone is registered first so the check finds it taken.
        server.addAccount("13900000005", "secret123", "老店");
        Intent exists = checkPhone("13900000005");
        assertEquals(UserRegisterPhoneExistActivity.class.getName(), exists.getComponent().getClassName());
        // The taken-phone screen is opened with status "4".
        assertEquals("4", exists.getStringExtra("status"));

        Activity codeScreen = AppDriver.launch(checkPhone("13900000006"));
        ((EditText) codeScreen.findViewById(R.id.register_second_code)).setText("000000".equals(server.lastSmsCode.get("13900000006")) ? "111111" : "000000");
        // The typed code always differs from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        codeScreen.findViewById(R.id.register_second_submit).performClick();
        assertTrue(AppDriver.toasted("短信验证码错误"));
    }
}
