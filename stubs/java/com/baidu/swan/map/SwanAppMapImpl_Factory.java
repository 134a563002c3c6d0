/*
 * Stand-in for the mini-program engine (no engine runs in this build): hands out the one
 * SwanAppMapImpl.
 */
package com.baidu.swan.map;

public final class SwanAppMapImpl_Factory {
    private static volatile SwanAppMapImpl instance;

    private SwanAppMapImpl_Factory() {
    }

    public static SwanAppMapImpl get() {
        if (instance == null) {
            synchronized (SwanAppMapImpl_Factory.class) {
                if (instance == null) {
                    instance = new SwanAppMapImpl();
                }
            }
        }
        return instance;
    }
}
