/*
 * Stand-in for the mini-program engine (no engine runs in this build): hands out the one
 * BosManagerFacadeImpl.
 */
package com.baidu.swan.facade.upload;

public final class BosManagerFacadeImpl_Factory {
    private static volatile BosManagerFacadeImpl instance;

    private BosManagerFacadeImpl_Factory() {
    }

    public static BosManagerFacadeImpl get() {
        if (instance == null) {
            synchronized (BosManagerFacadeImpl_Factory.class) {
                if (instance == null) {
                    instance = new BosManagerFacadeImpl();
                }
            }
        }
        return instance;
    }
}
