/*
 * Stand-in for the mini-program engine (no engine runs in this build): hands out the one
 * SwanAppChooseAddressImpl.
 */
package com.baidu.swan.bdprivate.address;

public final class SwanAppChooseAddressImpl_Factory {
    private static volatile SwanAppChooseAddressImpl instance;

    private SwanAppChooseAddressImpl_Factory() {
    }

    public static SwanAppChooseAddressImpl get() {
        if (instance == null) {
            synchronized (SwanAppChooseAddressImpl_Factory.class) {
                if (instance == null) {
                    instance = new SwanAppChooseAddressImpl();
                }
            }
        }
        return instance;
    }
}
