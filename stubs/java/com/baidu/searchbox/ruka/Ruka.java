/*
 * Stand-in for the ANR / main-looper monitor: reports freezes to the crash service. Monitoring is not
 * rebuilt, so nothing is watched.
 */
package com.baidu.searchbox.ruka;

import android.content.Context;

public final class Ruka {
    private Ruka() {
    }

    public static void startAnrMonitor(Context context) {
    }

    public static void startLooperMonitor(Context context) {
    }
}
