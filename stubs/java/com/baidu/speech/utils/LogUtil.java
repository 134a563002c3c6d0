/*
 * Stand-in for the speech SDK's logger: writes to android.util.Log at or above the level set with
 * setLogLevel (android.util.Log priorities; 0 logs everything).
 */
package com.baidu.speech.utils;

import android.util.Log;

public final class LogUtil {
    private static int sLevel = Log.INFO;

    private LogUtil() {
    }

    public static void setLogLevel(int level) {
        sLevel = level;
    }

    public static void d(String tag, String msg) {
        if (sLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sLevel <= Log.INFO) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sLevel <= Log.ERROR) {
            Log.e(tag, msg);
        }
    }
}
