/*
 * Stand-in for the wallet SDK's log helper: writes to the Android log.
 */
package com.quadalor.wallet.core.utils;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "WalletSDK";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
