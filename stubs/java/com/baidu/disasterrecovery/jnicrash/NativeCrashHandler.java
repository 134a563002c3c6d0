/*
 * Stand-in for the crash service's native crash handler: after a native crash, onDisasterRecovery lets
 * the app prepare its recovery. The crash service is not rebuilt (Loki installs nothing), so it is
 * never called.
 */
package com.baidu.disasterrecovery.jnicrash;

import android.content.Context;

public class NativeCrashHandler {
    protected final Context mContext;

    public NativeCrashHandler(Context context) {
        mContext = context;
    }

    public void onDisasterRecovery(Context context) {
    }
}
