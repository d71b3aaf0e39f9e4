/*
 * Saves the user name, token and push id to the private "user_account" preferences and reads them
 * back. Every non-empty value goes through DesCrypto with one shared key string, and loadAccount
 * undoes saveAccount field by field.
 */
package com.evlezo.yhj.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlezo.yhj.login.model.AccountCredentials;
import com.evlezo.yhj.image.DesCrypto;

public class AccountStore {

    // Stored values are kept encrypted; empty values are stored as-is
    public static void saveAccount(Context context, AccountCredentials accountCredentials) {
        // A null or empty field is saved as "", so loadAccount can tell "nothing saved" from
        // ciphertext with a plain equality check.
        String username = accountCredentials.userName != null && !"".equals(accountCredentials.userName) ? DesCrypto.encryptString(accountCredentials.userName, "CHANGEME") : "";
        String token = accountCredentials.token != null && !"".equals(accountCredentials.token) ? DesCrypto.encryptString(accountCredentials.token, "CHANGEME") : "";
        String pushId = accountCredentials.pushId != null && !"".equals(accountCredentials.pushId) ? DesCrypto.encryptString(accountCredentials.pushId, "CHANGEME") : "";
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_account", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("user_name", username);
        editor.putString("user_token", token);
        editor.putString("push_id", pushId);
        // commit blocks until the values are written, and its boolean result is not checked.
        editor.commit();
    }

    public static AccountCredentials loadAccount(Context context) {
        AccountCredentials accountCredentials = new AccountCredentials();
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_account", Context.MODE_PRIVATE);
        // A missing key defaults to "", which is not decrypted. The key string passed here must
        // match the one in saveAccount, or saved values will not decrypt.
        accountCredentials.userName = sharedPreferences.getString("user_name", "");
        if (!"".equals(accountCredentials.userName)) {
            accountCredentials.userName = DesCrypto.decryptString(accountCredentials.userName, "CHANGEME");
        }
        accountCredentials.token = sharedPreferences.getString("user_token", "");
        if (!"".equals(accountCredentials.token)) {
            accountCredentials.token = DesCrypto.decryptString(accountCredentials.token, "CHANGEME");
        }
        accountCredentials.pushId = sharedPreferences.getString("push_id", "");
        if (!"".equals(accountCredentials.pushId)) {
            accountCredentials.pushId = DesCrypto.decryptString(accountCredentials.pushId, "CHANGEME");
        }
        // Fields with nothing saved come back as "".
        return accountCredentials;
    }
}
