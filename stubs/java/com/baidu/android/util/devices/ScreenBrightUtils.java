/*
 * Stand-in for the common library's ScreenBrightUtils: sets the activity window's brightness (percent).
 */
package com.baidu.android.util.devices;

import android.app.Activity;
import android.view.WindowManager;

public final class ScreenBrightUtils {
    private ScreenBrightUtils() {
    }

    public static void setBrightness(Activity activity, int percent) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(1, Math.min(100, percent)) / 100f;
        activity.getWindow().setAttributes(params);
    }
}
