/*
 * Stand-in for the mini-program engine (no engine runs in this build): hands out the one
 * RebateInfoManager.
 */
package com.baidu.swan.bdprivate.extensions.rebate;

public final class RebateInfoManager_Factory {
    private static volatile RebateInfoManager instance;

    private RebateInfoManager_Factory() {
    }

    public static RebateInfoManager get() {
        if (instance == null) {
            synchronized (RebateInfoManager_Factory.class) {
                if (instance == null) {
                    instance = new RebateInfoManager();
                }
            }
        }
        return instance;
    }
}
