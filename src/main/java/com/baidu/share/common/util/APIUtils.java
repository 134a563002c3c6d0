/*
 * Answers whether the device runs at least Lollipop or Nougat by comparing Build.VERSION.SDK_INT
 * against the platform version codes.
 */
package com.baidu.share.common.util;

import android.os.Build;

/**
 * Checks of the running Android version.
 */
public final class APIUtils {

    private APIUtils() {
    }

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
