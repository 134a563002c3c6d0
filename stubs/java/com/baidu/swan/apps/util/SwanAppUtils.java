/*
 * Stand-in for the mini-program engine (no engine runs in this build): its main-thread helper.
 */
package com.baidu.swan.apps.util;

import android.os.Handler;
import android.os.Looper;

public final class SwanAppUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private SwanAppUtils() {
    }

    /** Runs at once on the main thread, else posts there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void postOnUi(Runnable runnable) {
        MAIN.post(runnable);
    }
}
