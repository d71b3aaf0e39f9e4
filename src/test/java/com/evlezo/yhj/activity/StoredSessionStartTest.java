/*
 * Stores a session for an account the StandInServer knows, launches the app, and expects
 * MainActivity to open. By then ShopManager must hold the shop fetched from the server, with the
 * name given to addAccount.
 */
package com.evlezo.yhj.activity;

import static org.junit.Assert.assertEquals;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.shop.ShopManager;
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
        // The account must exist first, because storeSession takes the server and the account's
        // phone.
        AppDriver.storeSession(server, "13800000001");

        AppDriver.launchApp();
        assertEquals(MainActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
        // getShopInfo is already filled when MainActivity's start is seen, so the fetch completes
        // before the app navigates home.
        assertEquals("小店", ShopManager.getInstance().getShopInfo().name);
    }
}
