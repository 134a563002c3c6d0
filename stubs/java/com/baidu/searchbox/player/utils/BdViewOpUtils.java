/*
 * Stand-in for the video player kernel's view helpers: decor view, immersive system UI, notch
 * handling and removing a container's children.
 */
package com.baidu.searchbox.player.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class BdViewOpUtils {
    private BdViewOpUtils() {
    }

    public static View getDecorView(Activity activity) {
        return activity == null || activity.getWindow() == null ? null : activity.getWindow().getDecorView();
    }

    public static void setSystemUiVisibility(View decorView, boolean fullScreen) {
        if (decorView == null) {
            return;
        }
        int flags = fullScreen
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(flags);
    }

    public static void fixFullScreen4Notch(Activity activity, boolean fullScreen) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.layoutInDisplayCutoutMode = fullScreen
                ? WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        activity.getWindow().setAttributes(lp);
    }

    public static boolean hasPermanentMenuKey(Activity activity) {
        return activity != null && ViewConfiguration.get(activity).hasPermanentMenuKey();
    }

    public static void removeChilds(ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
