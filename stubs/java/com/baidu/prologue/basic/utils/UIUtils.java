/*
 * Stand-in for the splash-ad SDK's UI helper.
 */
package com.baidu.prologue.basic.utils;

import android.content.Context;

public final class UIUtils {
    private UIUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
