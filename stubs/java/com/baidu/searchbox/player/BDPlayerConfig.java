/*
 * Stand-in for the video player kernel's global setup. The stand-in player plays through
 * android.media.MediaPlayer, so there is no kernel to load; the calls only record the context.
 */
package com.baidu.searchbox.player;

import android.content.Context;

public final class BDPlayerConfig {
    private static Context sAppContext;
    private static boolean sDebug;

    private BDPlayerConfig() {
    }

    public static void setAppContext(Context context) {
        sAppContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static void initEnv(boolean debug) {
        sDebug = debug;
    }

    public static void initCyber() {
    }
}
