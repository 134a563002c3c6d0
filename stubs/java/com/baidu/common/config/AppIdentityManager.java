/*
 * Stand-in for the common-params library's AppIdentityManager: the app's name, as set, or else as the
 * app's IAppIdentityConfig gives it.
 */
package com.baidu.common.config;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.pyramid.runtime.service.ServiceReference;

public final class AppIdentityManager {
    private static final ServiceReference<IAppIdentityConfig> CONFIG =
            new ServiceReference<>("common", "identity");
    private static final AppIdentityManager INSTANCE = new AppIdentityManager();

    private volatile String mAppName;

    private AppIdentityManager() {
    }

    public static AppIdentityManager getInstance() {
        return INSTANCE;
    }

    public String getAppName() {
        if (mAppName == null) {
            IAppIdentityConfig config = ServiceManager.getService(CONFIG);
            if (config != null) {
                return config.getAppName();
            }
        }
        return mAppName;
    }

    public void setAppName(String appName) {
        mAppName = appName;
    }
}
