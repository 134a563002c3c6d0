/*
 * Lazily creates one shared AppIdentityConfig. The outer null check skips the lock once the
 * instance is set, and the inner check stops two threads from both creating one.
 */
package com.baidu.voice.assistant.app;

public class AppIdentityConfig_Factory {

    public static volatile AppIdentityConfig instance;

    private AppIdentityConfig_Factory() {}

    public static AppIdentityConfig get() {
        if (instance == null) {
            synchronized (AppIdentityConfig_Factory.class) {
                if (instance == null) {
                    instance = new AppIdentityConfig();
                }
            }
        }
        return instance;
    }
}
