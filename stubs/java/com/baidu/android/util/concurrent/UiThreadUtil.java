/*
 * Stand-in for the common library's UiThreadUtil: runs work on the main thread.
 */
package com.baidu.android.util.concurrent;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {
    private static Handler sMainHandler;

    private UiThreadUtil() {
    }

    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    /** Runs at once when already on the main thread, otherwise posts. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        getMainHandler().postDelayed(runnable, delayMillis);
    }
}
