/*
 * Stand-in for the mini-program engine (no engine runs in this build): its start-up. Nothing is
 * loaded; the host context is taken from the runtime.
 */
package com.baidu.swan.facade.init;

import android.app.Application;

public final class SwanAppInitHelper {
    private static volatile boolean sModulesReady;

    private SwanAppInitHelper() {
    }

    public static void initContext(Application application) {
    }

    public static void initModules(Application application, boolean isMainProcess) {
        sModulesReady = true;
    }

    public static boolean isModulesReady() {
        return sModulesReady;
    }
}
