/*
 * Drives MainActivity's settings tab through one sequence against a StandInServer with a stored
 * session. It opens shop info, confirms the clear-cache dialog, runs the about/version check after
 * publishing version 2, and logs out. The steps share the app's state, so order matters. The cache
 * clear must empty ShopManager's shop info before anything refills it, and logout comes last
 * because it empties the stored token.
 */
package com.evlezo.yhj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.user.UserLoginActivity;
import com.evlezo.yhj.login.AccountStore;
import com.evlezo.yhj.shop.ShopManager;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings tab: shop info opens, the cache is cleared, a newer version is offered, logging out ends the session. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * JUnit makes a new test instance per method, so each test gets its own server.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000010", "secret123", "小店");
        // The session is stored after the account exists, so its token belongs to an account the
        // server knows.
        AppDriver.storeSession(server, "13800000010");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void shopInfoClearCacheAndLogout() throws Exception {
        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        // Switches to the fourth bottom-menu tab; idle runs the queued work so the settings rows
        // can be found.
        main.findViewById(R.id.main_menu_item4_layout).performClick();
        AppDriver.idle();

        main.findViewById(R.id.setting_shop_info_layout).performClick();
        // nextActivity gives the intent of the next started activity, waiting up to 5000 ms;
        // launching it makes ShopInfoActivity actually run.
        Intent shop = AppDriver.nextActivity(5000);
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        AppDriver.launch(shop);

        main.findViewById(R.id.setting_clear_cache_layout).performClick();
        // The latest dialog is the clear-cache confirmation; its submit button performs the clear.
        ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_text_dialog_submit).performClick();
        assertEquals(main.getString(R.string.setting_clear_cache_succee), ShadowToast.getTextOfLatestToast());
        // The clear also drops the shop info held by ShopManager, not only files.
        assertNull(ShopManager.getInstance().getShopInfo());

        // Published before the about click so the version check finds a newer version 2 marked
        // OPTIONAL.
        server.publishVersion(2, "http://127.0.0.1:18080/app-2.apk", "OPTIONAL", "新版本 2.0");
        main.findViewById(R.id.setting_about_layout).performClick();
        // The dialog appears only after the server answers, so this polls up to 10000 ms until the
        // latest dialog's content text equals the published release note.
        assertTrue(AppDriver.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_text_dialog_content) != null
                && "新版本 2.0".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.double_btn_text_dialog_content)).getText().toString()), 10000));

        main.findViewById(R.id.setting_exit_btn).performClick();
        assertEquals(UserLoginActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
        // Logout leaves an empty token, not a null one.
        assertEquals("", AccountStore.loadAccount(AppDriver.app()).token);
    }
}
