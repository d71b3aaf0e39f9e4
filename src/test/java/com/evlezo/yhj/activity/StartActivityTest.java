/*
 * Starts the app with a running server but no stored session and expects UserLoginActivity to be
 * the next screen within 10000 ms.
 */
package com.evlezo.yhj.activity;

import static org.junit.Assert.assertEquals;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.activity.user.UserLoginActivity;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start with no stored session opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        // No account is added and no session stored, so the start has nothing to resume.
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void withoutSessionTheLoginScreenOpens() throws Exception {
        AppDriver.launchApp();
        // Waits up to 10000 ms for the next started activity and checks only its class.
        assertEquals(UserLoginActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
    }
}
