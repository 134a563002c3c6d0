/*
 * Stand-in for the host framework's AppRuntimeInit: records the Application for AppRuntime.
 */
package com.baidu.searchbox.common.runtime;

import android.app.Application;

public final class AppRuntimeInit {
    private AppRuntimeInit() {
    }

    public static void onApplicationattachBaseContext(Application application) {
        AppRuntime.sApplication = application;
    }
}
