/*
 * Creates one IAccountConfig_Impl on the first call to get and returns that same object on every
 * later call.
 */
package com.baidu.searchbox.account.config;

public class IAccountConfig_Impl_Factory {

    private static volatile IAccountConfig_Impl instance = null;

    public static synchronized IAccountConfig_Impl get() {

        // Because get is synchronized, this check and the creation run as one step, so only one
        // instance is made.
        if (instance == null) {
            instance = new IAccountConfig_Impl();
        }

        return instance;
    }

    private IAccountConfig_Impl_Factory() {

    }
}
