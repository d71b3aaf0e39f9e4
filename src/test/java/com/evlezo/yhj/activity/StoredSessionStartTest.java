package com.evlezo.yhj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start with a stored session fetches the shop and opens home. */
@RunWith(RobolectricTestRunner.class)
public class StoredSessionStartTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void storedSessionFetchesShopAndOpensHome() throws Exception {
        server.addAccount("13800000001", "secret123", "小店");
        AppDriver.storeSession(server, "13800000001");

        AppDriver.launchApp();
        Intent home = AppDriver.nextActivity(10000);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Activity main = AppDriver.launch(home);
        AppDriver.settle(1500);
        assertTrue(AppDriver.texts(main.getWindow().getDecorView()).toString().contains("小店"));
    }
}
