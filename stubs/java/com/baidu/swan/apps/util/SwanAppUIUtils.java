/*
 * Stand-in for the mini-program engine (no engine runs in this build): its size helper.
 */
package com.baidu.swan.apps.util;

import com.baidu.searchbox.common.runtime.AppRuntime;

public final class SwanAppUIUtils {
    private SwanAppUIUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * AppRuntime.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
