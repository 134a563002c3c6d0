/*
 * Stand-in for the splash-ad SDK's device helper.
 */
package com.baidu.prologue.basic.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Android ID, or empty when unset.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
