/*
 * encryptString and decryptString build a new Cipher on every call through cipher() and catch
 * every failure, printing it and returning "". Text encrypted under a key comes back unchanged
 * only when decrypted under the same key.
 */
package com.evlezo.yhj.image;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of UTF-8 text under an 8-byte key, as Base64 text. A value that cannot
 * be handled comes back as "".
 */
public class DesCrypto {

    public static String encryptString(String text, String key) {
        try {
            // PKCS5 padding fills up to the next 8-byte block: "abc" becomes 8 bytes (12 Base64
            // characters), and "abcdefgh" becomes 16 bytes (24 characters).
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decryptString(String text, String key) {
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // DESKeySpec needs at least 8 key bytes and uses only the first 8, so a shorter key fails
        // into "" and keys that agree in their first 8 bytes act the same.
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return cipher;
    }
}
