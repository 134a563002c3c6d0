/*
 * Stand-in for the common library's PreferenceUtils: values in the app's default preferences.
 */
package com.baidu.android.util.sp;

public final class PreferenceUtils {
    private static final SharedPrefsWrapper PREFS = new SharedPrefsWrapper("");

    private PreferenceUtils() {
    }

    public static long getLong(String key, long defValue) {
        return PREFS.getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        PREFS.putLong(key, value);
    }
}
