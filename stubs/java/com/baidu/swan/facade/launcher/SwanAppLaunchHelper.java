/*
 * Stand-in for the mini-program engine (no engine runs in this build): launches a mini-program
 * from its scheme. No engine is there to run one, so nothing is launched.
 */
package com.baidu.swan.facade.launcher;

import android.util.Log;

public final class SwanAppLaunchHelper {
    private SwanAppLaunchHelper() {
    }

    /** False: no mini-program was launched. */
    public static boolean launch(String scheme) {
        Log.i("SwanAppLaunchHelper", "no mini-program engine to launch " + scheme);
        return false;
    }
}
