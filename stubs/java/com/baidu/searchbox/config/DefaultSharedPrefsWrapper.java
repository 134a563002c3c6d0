/*
 * Stand-in for the host framework's DefaultSharedPrefsWrapper: the app's default SharedPreferences,
 * shared by everyone through getInstance().
 */
package com.baidu.searchbox.config;

import com.baidu.android.util.sp.SharedPrefsWrapper;

public final class DefaultSharedPrefsWrapper extends SharedPrefsWrapper {
    private static final DefaultSharedPrefsWrapper INSTANCE = new DefaultSharedPrefsWrapper();

    private DefaultSharedPrefsWrapper() {
        super("");
    }

    public static DefaultSharedPrefsWrapper getInstance() {
        return INSTANCE;
    }
}
