/*
 * Stand-in for the crash service's Java crash handler: after a crash, onDisasterRecovery lets the app
 * prepare its recovery. The crash service is not rebuilt (Loki installs nothing), so it is never called.
 */
package com.baidu.searchbox.logsystem.basic.javacrash;

import android.content.Context;

public class BaseUncaughtExceptionHandler {
    protected final Context mContext;

    public BaseUncaughtExceptionHandler(Context context) {
        mContext = context;
    }

    public void onDisasterRecovery(Context context) {
    }
}
