/*
 * Stand-in for the video player kernel's activity helper: asks the activity for landscape or
 * portrait.
 */
package com.baidu.searchbox.player.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public final class BdActivityUtils {
    private BdActivityUtils() {
    }

    public static void requestLandscape(Activity activity, boolean reverse) {
        if (activity != null) {
            activity.setRequestedOrientation(reverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public static void requestPortrait(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
