/*
 * Stand-in for the host framework's ABTestConfig: the experiment SDK is in debug mode when the app is.
 */
package com.baidu.searchbox.config;

public final class ABTestConfig {
    private ABTestConfig() {
    }

    public static boolean isDebug() {
        return AppConfig.isDebug();
    }
}
