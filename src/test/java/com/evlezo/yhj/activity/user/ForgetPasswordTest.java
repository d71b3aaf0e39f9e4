/*
 * Runs the forgotten-password flow for one account by phone and by e-mail. askReset waits for the
 * captcha image, types the account and the server's last captcha code, and submits. The phone path
 * continues through the new-password screen, confirms its dialog, and logs in with the new
 * password. The mail path ends with a toast.
 */
package com.evlezo.yhj.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.MainActivity;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Forgotten password: image captcha, then the SMS code and a new password (phone) or a mail (e-mail). */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000007", "oldsecret1", "小店");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The account may be a phone or an e-mail; the server's answer decides which path follows. The
     * activity is returned but the tests read the next screen from nextActivity.
     */
    private Activity askReset(String account) throws Exception {
        Activity forget = AppDriver.launch(new Intent(AppDriver.app(), UserForgetPasswordActivity.class));
        // Polling until the drawable is a bitmap 100 pixels wide shows the captcha itself loaded.
        // server.lastImageCode then matches the picture on screen.
        ImageView code = (ImageView) forget.findViewById(R.id.forget_pwd_code_image);
        // The stand-in's 100x40 captcha picture, not the load-error placeholder.
        assertTrue(AppDriver.waitFor(() -> code.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) code.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 100, 10000));
        ((EditText) forget.findViewById(R.id.forget_pwd_phone_edit)).setText(account);
        ((EditText) forget.findViewById(R.id.forget_pwd_code_edit)).setText(server.lastImageCode);
        forget.findViewById(R.id.forget_pwd_submit).performClick();
        return forget;
    }

    @Test
    public void phoneResetSetsANewPasswordThatLogsIn() throws Exception {
        askReset("13800000007");
        // The phone path starts the set-new-password screen, which is launched here.
        Activity setPassword = AppDriver.launch(AppDriver.nextActivity(10000));
        ((EditText) setPassword.findViewById(R.id.set_new_pwd_code)).setText(server.lastSmsCode.get("13800000007"));
        ((EditText) setPassword.findViewById(R.id.set_new_pwd_new)).setText("newsecret1");
        ((EditText) setPassword.findViewById(R.id.set_new_pwd_confirm)).setText("newsecret1");
        // The SMS code typed above is the one the server recorded for this phone during askReset.
        setPassword.findViewById(R.id.set_new_pwd_submit).performClick();
        // The success dialog comes after the server answers, so this waits up to 10000 ms for its
        // button.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.single_btn_text_dialog_submit) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.single_btn_text_dialog_submit).performClick();

        Activity login = AppDriver.launch(AppDriver.nextActivity(5000));
        // The login screen arrives with the phone already filled in, so only the password is
        // typed.
        assertEquals("13800000007", ((EditText) login.findViewById(R.id.login_phone)).getText().toString());
        ((EditText) login.findViewById(R.id.login_password)).setText("newsecret1");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals(MainActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
    }

    @Test
    public void mailResetShowsTheMailSentMessage() throws Exception {
        // The mail path starts no screen; only the toast with the mail-sent text is checked.
        askReset("13800000007@example.com");
        assertTrue(AppDriver.toasted(AppDriver.app().getString(R.string.user_forget_pwd_send_mail_success)));
    }
}
