/*
 * Stand-in for the common library's UiThreadUtils (the other name of UiThreadUtil): runs work on the
 * main thread.
 */
package com.baidu.android.util.concurrent;

import android.os.Handler;

public final class UiThreadUtils {
    private UiThreadUtils() {
    }

    public static Handler getMainHandler() {
        return UiThreadUtil.getMainHandler();
    }

    public static void runOnUiThread(Runnable runnable) {
        UiThreadUtil.runOnUiThread(runnable);
    }
}
