/*
 * Stand-in for the video player kernel's log helper: writes to android.util.Log.
 */
package com.baidu.searchbox.player.utils;

import android.util.Log;

public final class BdVideoLog {
    private static final String TAG = "BdVideo";

    private BdVideoLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
