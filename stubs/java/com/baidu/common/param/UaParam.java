/*
 * Stand-in for the common-params library's UaParam: the screen and app version sent as "ua"
 * (width_height_android_version_dpi).
 */
package com.baidu.common.param;

import android.util.DisplayMetrics;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;

public class UaParam {
    public String getUA() {
        DisplayMetrics metrics = AppRuntime.getAppContext().getResources().getDisplayMetrics();
        return metrics.widthPixels + "_" + metrics.heightPixels + "_android_" + AppConfig.AppInfo.getVersionName()
                + "_" + metrics.densityDpi;
    }
}
