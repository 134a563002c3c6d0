/*
 * Stand-in for the splash-ad SDK's device-info provider: the screen's width, height and density.
 */
package com.baidu.prologue.business;

import android.util.DisplayMetrics;

import com.baidu.prologue.basic.runtime.IAppContext;

public final class ClickInfoProvider {
    private static final ClickInfoProvider INSTANCE = new ClickInfoProvider();

    private ClickInfoProvider() {
    }

    public static ClickInfoProvider getInstance() {
        return INSTANCE;
    }

    /** {width px, height px, density dpi}. */
    public int[] getScreenPixels() {
        DisplayMetrics metrics = IAppContext.REF.get().appContext().getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels, metrics.densityDpi};
    }
}
