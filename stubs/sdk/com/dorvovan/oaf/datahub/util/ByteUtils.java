// Stand-in for the card-reader SDK (a device, served by no registry): its byte, hex, BCD and TLV helpers.
package com.dorvovan.oaf.datahub.util;

import java.nio.charset.StandardCharsets;

public class ByteUtils {

    public static byte[] hexString2ByteArray(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    public static String byteArray2HexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String asciiByteArray2String(byte[] bytes) {
        return new String(bytes, StandardCharsets.US_ASCII);
    }

    public static byte[] string2ASCIIByteArray(String text) {
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    /** Two BCD bytes, for example 0x01 0x37, read as the number 137. */
    public static int bcdByteArray2Int(byte high, byte low) {
        return Integer.parseInt(byteArray2HexString(new byte[]{high, low}));
    }

    /** The value (hex) of the first BER-TLV element with the tag in the hex data, or "" if none. */
    public static String decodingTLV(String hex, String tag) {
        byte[] data = hexString2ByteArray(hex);
        int i = 0;
        while (i < data.length) {
            int start = i;
            if ((data[i++] & 0x1f) == 0x1f) {
                while (i < data.length && (data[i++] & 0x80) != 0) {
                }
            }
            String current = byteArray2HexString(java.util.Arrays.copyOfRange(data, start, i));
            if (i >= data.length) {
                break;
            }
            int length = data[i++] & 0xff;
            if (length > 0x80) {
                int count = length - 0x80;
                length = 0;
                for (int k = 0; k < count && i < data.length; k++) {
                    length = (length << 8) | (data[i++] & 0xff);
                }
            }
            int end = Math.min(i + length, data.length);
            if (current.equalsIgnoreCase(tag)) {
                return byteArray2HexString(java.util.Arrays.copyOfRange(data, i, end)).toUpperCase();
            }
            i = end;
        }
        return "";
    }
}
