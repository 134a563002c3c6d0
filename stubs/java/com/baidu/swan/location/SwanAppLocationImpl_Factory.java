/*
 * Stand-in for the mini-program engine (no engine runs in this build): hands out the one
 * SwanAppLocationImpl.
 */
package com.baidu.swan.location;

public final class SwanAppLocationImpl_Factory {
    private static volatile SwanAppLocationImpl instance;

    private SwanAppLocationImpl_Factory() {
    }

    public static SwanAppLocationImpl get() {
        if (instance == null) {
            synchronized (SwanAppLocationImpl_Factory.class) {
                if (instance == null) {
                    instance = new SwanAppLocationImpl();
                }
            }
        }
        return instance;
    }
}
