/*
 * Saves a session through AccountStore and reads the stored preference directly. It checks that
 * the entry is non-empty and does not contain the token as written, then loads the session back
 * and compares all three fields.
 */
package com.evlezo.yhj.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.evlezo.yhj.login.model.AccountCredentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored session (login's last step) comes back as saved and is not kept as plain text. */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

    @Test
    public void sessionIsStoredEncryptedAndLoadsBack() {
        Context context = RuntimeEnvironment.getApplication();
        AccountCredentials session = new AccountCredentials();
        session.userName = "13800000000";
        session.token = "token-1";
        session.pushId = "push-13800000000";

        AccountStore.saveAccount(context, session);

        // Read straight from the "user_account" preferences, bypassing AccountStore, to see what
        // was actually written.
        String stored = context.getSharedPreferences("user_account", Context.MODE_PRIVATE).getString("user_token", "");
        assertFalse(stored.isEmpty() || stored.contains("token-1"));
        AccountCredentials loaded = AccountStore.loadAccount(context);
        assertEquals("13800000000", loaded.userName);
        assertEquals("token-1", loaded.token);
        assertEquals("push-13800000000", loaded.pushId);
    }
}
