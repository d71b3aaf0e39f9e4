/*
 * Static, stateless helpers: Context lookups for device and network, regex input checks, size and
 * money formatting, and MD5. Money formatting builds a BigDecimal from the double's decimal text,
 * and formatMoneyString and formatPrice both just forward to formatMoney(String).
 */
package com.evlezo.yhj.image;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Small helpers shared by the screens: device id, input checks, sizes.
 */
public class AppUtils {

    /**
     * A null lookup result becomes "", so callers never receive null.
     */
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isPhoneNumber(String text) {
        // matches needs the whole string to fit, so "13812345678" passes while "12812345678" fails
        // on its second digit and a trailing character fails too.
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    /** Between min and max visible ASCII characters, no spaces. */
    public static boolean isPasswordValid(String text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max && text.matches("[\\x21-\\x7E]*");
    }

    /**
     * Thresholds are binary: 1023 gives "1023B", 1536 gives "1.50KB", 1048576 gives "1.00MB".
     * Locale.US keeps the decimal point a dot, and there is no larger unit, so 1 GB shows as
     * "1024.00MB".
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024.0));
    }

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to nearest: 10.3 dip at density 2.0 is 20.6, plus
        // 0.5 is 21.1, and the cast gives 21.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Letters and digits only, between min and max characters. */
    public static boolean isAlphanumericLength(String text, int min, int max) {
        // min and max are spliced into the pattern, so 2 and 6 give "[A-Za-z0-9]{2,6}"; a min
        // above max makes the pattern invalid, and matches then throws.
        return text != null && text.matches("[A-Za-z0-9]{" + min + "," + max + "}");
    }

    /** Digits only, between min and max characters. */
    public static boolean isDigitsLength(String text, int min, int max) {
        return text != null && text.matches("[0-9]{" + min + "," + max + "}");
    }

    /** Chinese characters only, between min and max of them. */
    public static boolean isChineseLength(String text, int min, int max) {
        return text != null && text.matches("[\\u4e00-\\u9fa5]{" + min + "," + max + "}");
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo needs the network-state permission; a missing service or no active
        // network both give false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Two decimals, rounded half up: 3.456 gives "3.46". */
    public static String formatMoney(double amount) {
        // String.valueOf first turns the double into its shortest decimal text, so 2.675 rounds to
        // 2.68, where new BigDecimal(2.675) would see 2.67499... and give 2.67. NaN and infinity
        // make the constructor throw NumberFormatException.
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** formatMoney of a number in text; text that is no number gives "0.00". */
    public static String formatMoney(String amount) {
        // Null text or text such as "1,000" throws inside parseDouble and is caught; "NaN" parses
        // but then fails in the BigDecimal step and ends in the same catch.
        try {
            return formatMoney(Double.parseDouble(amount));
        } catch (Exception e) {
            return "0.00";
        }
    }

    public static String formatMoneyString(String amount) {
        return formatMoney(amount);
    }

    public static String formatPrice(String price) {
        return formatMoney(price);
    }

    /** Two decimals with thousands separators: 1234567.5 gives "1,234,567.50". */
    public static String formatThousands(double amount) {
        // The grouping and decimal symbols come from the default locale, which
        // DecimalFormat(String) uses.
        return new DecimalFormat("#,##0.00").format(new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP));
    }

    /** amount times factor as a whole number, exact in decimals: 12.34 and 100 give 1234. */
    public static int multiplyToInt(double amount, double factor) {
        // intValue keeps only the low 32 bits, so a product beyond int range comes back wrapped,
        // not clamped.
        return new BigDecimal(String.valueOf(amount)).multiply(new BigDecimal(String.valueOf(factor))).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x formats a Byte as unsigned, so -1 gives "ff" and 5 gives "05": always two
                // characters per byte, 32 in all.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
