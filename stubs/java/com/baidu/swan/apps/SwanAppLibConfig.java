/*
 * Stand-in for the mini-program engine (no engine runs in this build): its build flags.
 */
package com.baidu.swan.apps;

import com.baidu.searchbox.config.AppConfig;

public final class SwanAppLibConfig {
    /** In debug mode when the host app is. */
    public static final boolean DEBUG = AppConfig.isDebug();

    private SwanAppLibConfig() {
    }
}
