/*
 * Saves a session whose token was never obtained from the server and opens MainActivity. Its first
 * request is answered as an expired token. The app must then clear the stored token and start
 * UserLoginActivity with status "token". Launching that intent must show the account_kicked
 * message in a single-button dialog.
 */
package com.evlezo.yhj.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.user.UserLoginActivity;
import com.evlezo.yhj.login.AccountStore;
import com.evlezo.yhj.login.model.AccountCredentials;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A request answered as an expired token logs out and opens login, whose dialog says so. */
@RunWith(RobolectricTestRunner.class)
public class TokenFailureTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000012", "secret123", "小店");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void expiredTokenForcesLogoutToLogin() throws Exception {
        // Built by hand instead of through storeSession, so the token is not one the server
        // issued.
        AccountCredentials session = new AccountCredentials();
        session.userName = "13800000012";
        session.token = "expired-token";
        AccountStore.saveAccount(AppDriver.app(), session);

        AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        Intent login = AppDriver.nextActivity(10000);
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The "token" status is what makes the login screen show the kicked dialog checked below.
        assertEquals("token", login.getStringExtra("status"));
        // The token is emptied before the login screen is even launched.
        assertEquals("", AccountStore.loadAccount(AppDriver.app()).token);

        // The intent is launched as given, so its status extra reaches the login screen.
        AppDriver.launch(login);
        assertEquals(AppDriver.app().getString(R.string.account_kicked),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.single_btn_text_dialog_content)).getText().toString());
    }
}
