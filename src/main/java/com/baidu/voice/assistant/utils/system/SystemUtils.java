/*
 * Reports the API level, whether the maker is Oppo, and this package's version code and version
 * name, falling back to 0 or an empty name when the package info can't be read.
 */
package com.baidu.voice.assistant.utils.system;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 系统版本、厂商与本应用版本信息。
 */
public class SystemUtils {
    /**
     * These flags are computed once, when the class loads.
     */
    public static final boolean SDK_VERSION_LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    public static final boolean SDK_VERSION_P_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    public static boolean isOppo() {
        // Build.MANUFACTURER is compared ignoring case.
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int getPackageVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is the int field of PackageInfo; 0 is returned when the info is missing.
        return info == null ? 0 : info.versionCode;
    }

    public static String getPackageVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Both a missing package info and a missing version name give an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request only the basic package fields, which are enough for the two version
            // values.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
