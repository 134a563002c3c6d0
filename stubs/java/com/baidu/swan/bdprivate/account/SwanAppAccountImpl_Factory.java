/*
 * Stand-in for the mini-program engine (no engine runs in this build): hands out the one
 * SwanAppAccountImpl.
 */
package com.baidu.swan.bdprivate.account;

public final class SwanAppAccountImpl_Factory {
    private static volatile SwanAppAccountImpl instance;

    private SwanAppAccountImpl_Factory() {
    }

    public static SwanAppAccountImpl get() {
        if (instance == null) {
            synchronized (SwanAppAccountImpl_Factory.class) {
                if (instance == null) {
                    instance = new SwanAppAccountImpl();
                }
            }
        }
        return instance;
    }
}
