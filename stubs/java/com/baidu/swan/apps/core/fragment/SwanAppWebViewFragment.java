/*
 * Stand-in for the mini-program engine (no engine runs in this build): the mini-program web page.
 * It opens in the engine's activity, which is not there, so nothing opens.
 */
package com.baidu.swan.apps.core.fragment;

import com.baidu.swan.apps.model.SwanAppPageParam;

public final class SwanAppWebViewFragment {
    private SwanAppWebViewFragment() {
    }

    /** False: no page was opened. */
    public static boolean open(String type, SwanAppPageParam param) {
        return false;
    }
}
