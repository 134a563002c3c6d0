/*
 * Stand-in for the common library's DeviceUtils: measurements of the device's screen.
 */
package com.baidu.android.util.devices;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.baidu.searchbox.common.runtime.AppRuntime;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static final class ScreenInfo {
        private ScreenInfo() {
        }

        private static DisplayMetrics metrics(Context context) {
            Context c = context != null ? context : AppRuntime.getAppContext();
            return c.getResources().getDisplayMetrics();
        }

        public static int dp2px(Context context, float dp) {
            return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
        }

        public static int getDisplayWidth(Context context) {
            return metrics(context).widthPixels;
        }

        public static int getDisplayHeight(Context context) {
            return metrics(context).heightPixels;
        }

        public static int getDensityDpi(Context context) {
            return metrics(context).densityDpi;
        }

        /** Width and height of the whole screen, system bars included. */
        @SuppressWarnings("deprecation")
        public static int[] getRealScreenSize(Context context) {
            Context c = context != null ? context : AppRuntime.getAppContext();
            WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return new int[]{getDisplayWidth(c), getDisplayHeight(c)};
            }
            Point size = new Point();
            wm.getDefaultDisplay().getRealSize(size);
            return new int[]{size.x, size.y};
        }

        public static int getRealScreenHeight(Context context) {
            return getRealScreenSize(context)[1];
        }

        public static int getStatusBarHeight() {
            Resources res = AppRuntime.getAppContext().getResources();
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? res.getDimensionPixelSize(id) : 0;
        }
    }
}
