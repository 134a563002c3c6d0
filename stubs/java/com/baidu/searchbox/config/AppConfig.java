/*
 * Stand-in for the host framework's AppConfig: the build flags that the Application hands over at start,
 * and the app's version.
 */
package com.baidu.searchbox.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.baidu.searchbox.common.runtime.AppRuntime;

public final class AppConfig {
    private static boolean sDebug;

    private AppConfig() {
    }

    public static void init(boolean grayVersion, boolean betaVersion, boolean debug, boolean dailyVersion) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static final class AppInfo {
        private AppInfo() {
        }

        public static String getVersionName() {
            try {
                PackageInfo info = AppRuntime.getAppContext().getPackageManager()
                        .getPackageInfo(AppRuntime.getAppContext().getPackageName(), 0);
                return info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
