/*
 * Stand-in for the mini-program engine (no engine runs in this build): the mini-program running
 * now. None runs, so there is none.
 */
package com.baidu.swan.apps.runtime;

import com.baidu.swan.apps.SwanAppActivity;

public class SwanApp {
    private final String mAppKey;
    private final SwanAppActivity mActivity;

    public SwanApp(String appKey, SwanAppActivity activity) {
        mAppKey = appKey;
        mActivity = activity;
    }

    /** The running mini-program, or null. */
    public static SwanApp getOrNull() {
        return null;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public SwanAppActivity getSwanActivity() {
        return mActivity;
    }
}
