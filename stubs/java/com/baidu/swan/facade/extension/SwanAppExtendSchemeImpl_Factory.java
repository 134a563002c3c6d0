/*
 * Stand-in for the mini-program engine (no engine runs in this build): hands out the one
 * SwanAppExtendSchemeImpl.
 */
package com.baidu.swan.facade.extension;

public final class SwanAppExtendSchemeImpl_Factory {
    private static volatile SwanAppExtendSchemeImpl instance;

    private SwanAppExtendSchemeImpl_Factory() {
    }

    public static SwanAppExtendSchemeImpl get() {
        if (instance == null) {
            synchronized (SwanAppExtendSchemeImpl_Factory.class) {
                if (instance == null) {
                    instance = new SwanAppExtendSchemeImpl();
                }
            }
        }
        return instance;
    }
}
