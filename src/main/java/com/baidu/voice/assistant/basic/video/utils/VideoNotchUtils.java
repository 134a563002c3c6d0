/*
 * In full screen, pads the layer's content view by the display cutout's left and right safe
 * insets, and resetPadding sets all four sides back to zero. Cutout data exists only from Android
 * P on, so older devices and missing views are skipped.
 */
package com.baidu.voice.assistant.basic.video.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.baidu.searchbox.player.layer.AbsLayer;

/**
 * Keeps a layer's content out of the screen's notch in full screen.
 */
public final class VideoNotchUtils {
    private VideoNotchUtils() {
    }

    public static void setPaddingForFullScreen(AbsLayer layer) {
        View view = layer.getContentView();
        Activity activity = layer.getActivity();
        // DisplayCutout and its insets exist only from API level 28.
        if (view == null || activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        if (cutout != null) {
            // Only the sides are padded, since landscape full screen puts the cutout on the left
            // or right; top and bottom are set to 0.
            view.setPadding(cutout.getSafeInsetLeft(), 0, cutout.getSafeInsetRight(), 0);
        }
    }

    public static void resetPadding(AbsLayer layer) {
        View view = layer.getContentView();
        if (view != null) {
            view.setPadding(0, 0, 0, 0);
        }
    }
}
