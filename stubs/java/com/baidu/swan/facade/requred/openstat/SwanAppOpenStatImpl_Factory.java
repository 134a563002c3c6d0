/*
 * Stand-in for the mini-program engine (no engine runs in this build): hands out the one
 * SwanAppOpenStatImpl.
 */
package com.baidu.swan.facade.requred.openstat;

public final class SwanAppOpenStatImpl_Factory {
    private static volatile SwanAppOpenStatImpl instance;

    private SwanAppOpenStatImpl_Factory() {
    }

    public static SwanAppOpenStatImpl get() {
        if (instance == null) {
            synchronized (SwanAppOpenStatImpl_Factory.class) {
                if (instance == null) {
                    instance = new SwanAppOpenStatImpl();
                }
            }
        }
        return instance;
    }
}
