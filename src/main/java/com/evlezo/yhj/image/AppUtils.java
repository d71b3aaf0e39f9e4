package com.evlezo.yhj.image;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

/**
 * Small helpers shared by the screens: device id, input checks, sizes.
 */
public class AppUtils {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    /** Between min and max visible ASCII characters, no spaces. */
    public static boolean isPasswordValid(String text, int min, int max) {
        return text != null && text.length() >= min && text.length() <= max && text.matches("[\\x21-\\x7E]*");
    }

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
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
