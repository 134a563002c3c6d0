/*
 * Stand-in for the common-params library's DeviceInfoParam: the device description sent as "ut"
 * (model_release_sdk_maker).
 */
package com.baidu.common.param;

import android.os.Build;

public class DeviceInfoParam {
    private static String clean(String value) {
        return value == null ? "" : value.replace('_', '-').replace(' ', '-');
    }

    public String getDeviceInfo() {
        return clean(Build.MODEL) + "_" + clean(Build.VERSION.RELEASE) + "_" + Build.VERSION.SDK_INT + "_"
                + clean(Build.MANUFACTURER);
    }
}
