/*
 * Changes the password in UserEditPasswordActivity, first with a wrong old password and then with
 * the right one on the same screen. After a successful change, the stored token must become empty
 * and a dialog leads to login. Logging in with the new password must reach MainActivity, which
 * shows the server really changed it.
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
import com.evlezo.yhj.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Change password: a wrong old password is refused; the right one changes it and logs out. */
@RunWith(RobolectricTestRunner.class)
public class EditPasswordTest {

    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        server.start();
        server.addAccount("13800000008", "oldsecret1", "小店");
        AppDriver.storeSession(server, "13800000008");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * New password and confirmation are always equal, so only the old password decides between
     * refusal and success. Calling it again on the same activity overwrites all three fields.
     */
    private void change(Activity edit, String oldPassword) throws Exception {
        ((EditText) edit.findViewById(R.id.edit_password_old)).setText(oldPassword);
        ((EditText) edit.findViewById(R.id.edit_password_new)).setText("newsecret1");
        ((EditText) edit.findViewById(R.id.edit_password_new_confirm)).setText("newsecret1");
        edit.findViewById(R.id.edit_password_submit).performClick();
    }

    @Test
    public void changedPasswordLogsOutAndLogsInAgain() throws Exception {
        Activity edit = AppDriver.launch(new Intent(AppDriver.app(), UserEditPasswordActivity.class));
        // The server refuses the old password, and its message is shown as a toast.
        change(edit, "notmyold1");
        assertTrue(AppDriver.toasted("原密码错误"));

        change(edit, "oldsecret1");
        // Success shows in the stored token turning empty; this polls up to 10000 ms because the
        // answer comes from the server.
        assertTrue(AppDriver.waitFor(() -> "".equals(AccountStore.loadAccount(AppDriver.app()).token), 10000));
        // The dialog's button is what starts the login screen fetched next.
        ShadowDialog.getLatestDialog().findViewById(R.id.single_btn_text_dialog_submit).performClick();
        Activity login = AppDriver.launch(AppDriver.nextActivity(5000));
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000008");
        ((EditText) login.findViewById(R.id.login_password)).setText("newsecret1");
        login.findViewById(R.id.login_submit).performClick();
        // Reaching home with the new password proves the server stored it; the old one would be
        // refused.
        assertEquals(MainActivity.class.getName(), AppDriver.nextActivity(10000).getComponent().getClassName());
    }
}
