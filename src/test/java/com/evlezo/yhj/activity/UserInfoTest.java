/*
 * Opens the settings tab and then user info with a stored session. It waits until the member's
 * e-mail appears, then checks every visible text in the window. The phone must show in exactly
 * three views and the shop name somewhere.
 */
package com.evlezo.yhj.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.evlezo.yhj.AppDriver;
import com.evlezo.yhj.R;
import com.evlezo.yhj.activity.user.UserInfoActivity;
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** User info, opened from the settings tab, shows the member's phone and e-mail and the shop's names. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000009", "secret123", "小店");
        AppDriver.storeSession(server, "13800000009");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void settingsOpenUserInfoWithProfileAndShop() throws Exception {
        Activity main = AppDriver.launch(new Intent(AppDriver.app(), MainActivity.class));
        main.findViewById(R.id.main_menu_item4_layout).performClick();
        // Runs queued work so the settings rows exist before the user-info row is clicked.
        AppDriver.idle();
        main.findViewById(R.id.setting_user_info_layout).performClick();
        Intent open = AppDriver.nextActivity(5000);
        assertEquals(UserInfoActivity.class.getName(), open.getComponent().getClassName());

        Activity info = AppDriver.launch(open);
        // The profile arrives from the server after launch, so this waits up to 10000 ms for the
        // e-mail text to appear.
        assertTrue(AppDriver.showsText(info, "13800000009@example.com", 10000));
        // Collects the texts of all views under the decor view, so the checks cover the whole
        // screen.
        List<String> texts = AppDriver.texts(info.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("13800000009@example.com"));
        // The phone row (member profile) and the name and account rows (shop's account name).
        assertEquals(texts.toString(), 3, texts.stream().filter("13800000009"::equals).count());
        // The shop name is searched in the joined list, so a view whose text only contains it also
        // passes.
        assertTrue(texts.toString(), texts.toString().contains("小店"));
    }
}
