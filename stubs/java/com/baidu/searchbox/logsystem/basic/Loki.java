/*
 * Stand-in for the crash service (Loki): collects and uploads crash reports from its own process. The
 * crash service is not rebuilt: no handler is installed and there is no service process.
 */
package com.baidu.searchbox.logsystem.basic;

import android.content.Context;

import com.baidu.disasterrecovery.jnicrash.NativeCrashHandler;
import com.baidu.searchbox.logsystem.basic.javacrash.BaseUncaughtExceptionHandler;

public final class Loki {
    private Loki() {
    }

    public static void init(Context context, BaseUncaughtExceptionHandler handler) {
    }

    public static void initNative(Context context, NativeCrashHandler handler) {
    }

    public static void initService() {
    }

    /** Whether the process is the crash service's own; it never is, since there is none. */
    public static boolean isLokiService(String processName) {
        return false;
    }
}
