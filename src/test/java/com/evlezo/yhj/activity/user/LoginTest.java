/*
 * Submits the login form against a StandInServer account. A correct login must store the session
 * and open MainActivity. Three bad inputs must each be refused with a toast. Two of them are
 * caught by local rules and one by the server.
 */
package com.evlezo.yhj.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.MainActivity;
import com.evlezo.yhj.login.AccountStore;
import com.evlezo.yhj.login.model.AccountCredentials;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login: the account and password rules, the server's answer, the stored session, home. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000002", "secret123", "小店");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Each call launches a new login screen, so one attempt's input never leaks into the next.
     */
    private Activity submit(String account, String password) throws Exception {
        Activity login = AppDriver.launch(new Intent(AppDriver.app(), UserLoginActivity.class));
        ((EditText) login.findViewById(R.id.login_phone)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        return login;
    }

    @Test
    public void loginStoresTheSessionAndOpensHome() throws Exception {
        submit("13800000002", "secret123");
        assertEquals(MainActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
        AccountCredentials session = AccountStore.loadAccount(AppDriver.app());
        assertEquals("13800000002", session.userName);
        // The stored pushId is expected to be "push-" followed by the account.
        assertEquals("push-13800000002", session.pushId);
    }

    @Test
    public void badAccountShortPasswordAndWrongPasswordAreRefused() throws Exception {
        // "abc" is not a phone number, so the local check refuses it with the phone prompt.
        submit("abc", "secret123");
        assertTrue(AppDriver.toasted(AppDriver.app().getString(R.string.user_forget_pwd_phone_prompt1)));
        // A valid phone with a 5-character password fails the local password rule before any
        // request.
        submit("13800000002", "short");
        assertTrue(AppDriver.toasted(AppDriver.app().getString(R.string.login_edit_pwd_prompt2)));
        // Both inputs pass the local rules, so this refusal comes from the server.
        submit("13800000002", "wrongpass1");
        assertTrue(AppDriver.toasted("用户名或密码错误"));
    }
}
