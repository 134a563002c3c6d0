/*
 * Stand-in for the common library's DeviceUtil (the other name of DeviceUtils): OS version checks and
 * screen measurements.
 */
package com.baidu.android.util.devices;

import android.content.Context;
import android.os.Build;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static final class OSInfo {
        private OSInfo() {
        }

        public static boolean hasKitKat() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        }

        public static boolean hasMarshMallow() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }
    }

    public static final class ScreenInfo {
        private ScreenInfo() {
        }

        public static int dp2px(Context context, float dp) {
            return DeviceUtils.ScreenInfo.dp2px(context, dp);
        }

        public static int getDisplayWidth(Context context) {
            return DeviceUtils.ScreenInfo.getDisplayWidth(context);
        }

        public static int getDisplayHeight(Context context) {
            return DeviceUtils.ScreenInfo.getDisplayHeight(context);
        }

        public static int getDensityDpi(Context context) {
            return DeviceUtils.ScreenInfo.getDensityDpi(context);
        }

        public static int getRealScreenHeight(Context context) {
            return DeviceUtils.ScreenInfo.getRealScreenHeight(context);
        }
    }
}
