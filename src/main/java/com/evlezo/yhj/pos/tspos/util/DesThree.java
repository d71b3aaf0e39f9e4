/*
 * Decrypts hex data with two-key Triple DES in ECB mode and no padding, and returns upper-case
 * hex; any failure, such as bad hex or a short key, is logged and turns into an empty string.
 */
package com.evlezo.yhj.pos.tspos.util;

import com.dorvovan.oaf.datahub.util.ByteUtils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES（双倍长密钥，ECB）解密，输入、密钥、输出均为32位十六进制
 */
public class DesThree {

    public static String des3DecLen32(String data, String key) {
        try {
            byte[] k = ByteUtils.hexString2ByteArray(key);
            // Expands the 16-byte key to the 24 bytes DESede needs by repeating its first 8 bytes
            // as the third key (K1 K2 K1). A key shorter than 16 bytes makes the copy throw, which
            // the catch turns into an empty result.
            byte[] k24 = new byte[24];
            System.arraycopy(k, 0, k24, 0, 16);
            System.arraycopy(k, 0, k24, 16, 8);
            // NoPadding needs whole 8-byte blocks: 32 hex chars are 16 bytes, which is two blocks,
            // and a length that does not fit makes doFinal throw.
            Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k24, "DESede"));
            return ByteUtils.byteArray2HexString(cipher.doFinal(ByteUtils.hexString2ByteArray(data))).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
