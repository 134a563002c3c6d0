/*
 * Stand-in for the mini-program engine (no engine runs in this build): the engine's native core,
 * which reports its name and version; there is none, so all are empty.
 */
package com.baidu.swan.apps;

public final class SwanNative {
    private SwanNative() {
    }

    public static String getName() {
        return "";
    }

    public static String getVersion() {
        return "";
    }

    public static String getSwanNativeVersionGroup() {
        return "";
    }
}
