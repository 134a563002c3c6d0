/*
 * Stand-in for the common-params library's IAppIdentityConfig: the app's name, supplied by the app
 * (found through the service locator).
 */
package com.baidu.common.config;

public interface IAppIdentityConfig {
    String getAppName();
}
