package com.baidu.android.app.account.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Screen facts the login guide lays itself out by: the navigation bar and a notch at the top.
 */
public class DeviceUtils {

    /** Whether a navigation bar takes part of the screen (the window is smaller than the display). */
    public static boolean isNavigationBarExist(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point real = new Point();
        Point size = new Point();
        display.getRealSize(real);
        display.getSize(size);
        return real.y != size.y || real.x != size.x;
    }

    /** Height of the navigation bar in pixels, 0 when the system names none. */
    public static int getNavigationHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Distance in pixels from the right edge of the screen to the right side of a notch at the
     * top, or -1 when the screen has no notch.
     */
    public static int getRightOffsetForNotch(Context context, View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || view == null) {
            return -1;
        }
        WindowInsets insets = view.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout == null || cutout.getBoundingRects().isEmpty()) {
            return -1;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int offset = -1;
        for (Rect rect : cutout.getBoundingRects()) {
            if (rect.top == 0) {
                offset = Math.max(offset, width - rect.right);
            }
        }
        return offset;
    }
}
