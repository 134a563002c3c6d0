/*
 * Stand-in for the mini-program engine (no engine runs in this build): the mini-program running
 * now, the one whose window (SwanAppActivity) is open, or none.
 */
package com.baidu.swan.apps.runtime;

import android.net.Uri;

import com.baidu.swan.apps.SwanAppActivity;

public class SwanApp {
    private static volatile SwanApp sCurrent;
    private final String mAppKey;
    private final SwanAppActivity mActivity;

    public SwanApp(String appKey, SwanAppActivity activity) {
        mAppKey = appKey;
        mActivity = activity;
    }

    /** The running mini-program, or null. */
    public static SwanApp getOrNull() {
        return sCurrent;
    }

    /** The window opened for a mini-program becomes the running one; its closing ends it. */
    public static void set(SwanApp app) {
        sCurrent = app;
    }

    /** The app key of a mini-program scheme: its first path segment (host "swan"), or null. */
    public static String appKeyOf(Uri scheme) {
        return "swan".equals(scheme.getHost()) && !scheme.getPathSegments().isEmpty() ? scheme.getPathSegments().get(0) : null;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public SwanAppActivity getSwanActivity() {
        return mActivity;
    }
}
