/*
 * Routes log output to android.util.Log behind five static flags, one per severity. The flags
 * start false and only the constructor sets them, from log_level at that moment. No static method
 * prints until an AppLogger is constructed, and a later log_level change applies only on the next
 * construction. Every method prefixes its tag with APPNAME.
 */
package com.baidu.voice.assistant.log;

import android.annotation.SuppressLint;
import android.util.Log;

public class AppLogger {

    /**
     * Lower values are stricter, and each level enables itself plus every lower-numbered level.
     */
    public static final int LEVEL_ERROR = 0;
    public static final int LEVEL_WARN = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_VERBOSE = 4;
    
    /**
     * These are read by the output methods and stay false until the constructor runs.
     */
    private static boolean LOGD_ON = false;
    private static boolean LOGI_ON = false;
    private static boolean LOGW_ON = false;
    private static boolean LOGE_ON = false;
    private static boolean LOGV_ON = false;

    private static final String APPNAME = "AppLogger";

    /**
     * Only the constructor reads this. The default LEVEL_VERBOSE turns on all five flags.
     */
    public static int log_level = LEVEL_VERBOSE;

    public AppLogger() {
        // Example: log_level 2 (LEVEL_INFO) lets e, w and i print while d and v stay silent. A
        // value outside 0 to 4 matches no case and leaves the flags unchanged.
        switch (log_level) {
        case LEVEL_ERROR:
            LOGE_ON = true;
            LOGW_ON = false;
            LOGI_ON = false;
            LOGD_ON = false;
            LOGV_ON = false;
            break;
        case LEVEL_WARN:
            LOGE_ON = true;
            LOGW_ON = true;
            LOGI_ON = false;
            LOGD_ON = false;
            LOGV_ON = false;
            break;
        case LEVEL_INFO:
            LOGE_ON = true;
            LOGW_ON = true;
            LOGI_ON = true;
            LOGD_ON = false;
            LOGV_ON = false;
            break;
        case LEVEL_DEBUG:
            LOGE_ON = true;
            LOGW_ON = true;
            LOGI_ON = true;
            LOGD_ON = true;
            LOGV_ON = false;
            break;
        case LEVEL_VERBOSE:
            LOGE_ON = true;
            LOGW_ON = true;
            LOGI_ON = true;
            LOGD_ON = true;
            LOGV_ON = true;
            break;
        }
    }

    public static void v(String tag, String msg) {
        if (LOGV_ON) {
            // The tag is joined with no separator, so tag "Player" logs under "AppLoggerPlayer".
            Log.v(APPNAME + tag, msg);
        }
    }

    public static void v(Class<?> cls, String msg) {
        if (LOGV_ON) {
            // A nested class Foo.Bar logs as "AppLoggerBar". A null class throws only when the
            // flag is on, because the call sits inside the check.
            Log.v(APPNAME + cls.getSimpleName(), msg);
        }
    }

    @SuppressLint("LongLogTag")
    public static void d(Class<?> cls, String msg) {
        if (LOGD_ON) {
            Log.d(APPNAME + cls.getSimpleName(), msg);
        }
    }

    public static void d(String tag, String msg) {
        if (LOGD_ON) {
            Log.d(APPNAME + tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (LOGI_ON) {
            Log.i(APPNAME + tag, msg);
        }
    }

    public static void i(Class<?> cls, String msg) {
        if (LOGI_ON) {
            Log.i(APPNAME + cls.getSimpleName(), msg);
        }
    }

    public static void w(Class<?> cls, String msg) {
        if (LOGW_ON) {
            Log.w(APPNAME + cls.getSimpleName(), msg);
        }
    }

    public static void w(Class<?> cls, String msg, Throwable tr) {
        if (LOGW_ON) {
            // Passing the Throwable makes Log append its stack trace after the message.
            Log.w(APPNAME + cls.getSimpleName(), msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (LOGW_ON) {
            Log.w(APPNAME + tag, msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (LOGW_ON) {
            Log.w(APPNAME + tag, msg, tr);
        }
    }

    public static void e(Class<?> cls, String msg) {
        if (LOGE_ON) {
            Log.e(APPNAME + cls.getSimpleName(), msg);
        }
    }

    public static void e(String tag, String msg) {
        if (LOGE_ON) {
            Log.e(APPNAME + tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (LOGE_ON) {
            Log.e(APPNAME + tag, msg, tr);
        }
    }

    public static void e(Class<?> cls, String msg, Throwable tr) {
        if (LOGE_ON) {
            Log.e(APPNAME + cls.getSimpleName(), msg, tr);
        }
    }
}
