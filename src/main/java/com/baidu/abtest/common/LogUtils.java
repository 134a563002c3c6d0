package com.baidu.abtest.common;

import android.util.Log;

import com.baidu.searchbox.config.ABTestConfig;

/** Debug logging of the experiment SDK: debug lines only in a debug build, warnings and errors always. */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String message) {
        if (ABTestConfig.isDebug()) {
            Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
