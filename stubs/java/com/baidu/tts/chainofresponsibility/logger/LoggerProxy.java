/*
 * Stand-in for the synthesis SDK's logger: writes to android.util.Log once printable(true) is set.
 */
package com.baidu.tts.chainofresponsibility.logger;

import android.util.Log;

public final class LoggerProxy {
    private static boolean sPrintable;

    private LoggerProxy() {
    }

    public static void printable(boolean printable) {
        sPrintable = printable;
    }

    public static void d(String tag, String msg) {
        if (sPrintable) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sPrintable) {
            Log.e(tag, msg);
        }
    }
}
