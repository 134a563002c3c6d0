package com.baidu.android.app.account.utils;

import android.util.Log;

import com.baidu.android.app.account.BoxAccountRuntime;

/**
 * Logging of the account module. Debug lines go to logcat in debug builds; "online" lines are the
 * records the account module keeps of login, logout and session events, written to logcat (there
 * is no log upload service).
 */
public final class LogUtils {
    private static final String TAG = "Account";

    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        if (BoxAccountRuntime.isDebug()) {
            Log.d(TAG, tag + ": " + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (BoxAccountRuntime.isDebug()) {
            Log.i(TAG, tag + ": " + msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(TAG, tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(TAG, tag + ": " + msg);
    }

    public static void printStackTrace(Throwable e) {
        Log.w(TAG, e);
    }

    /** Records an account event: its type, what happened, in which function. */
    public static void writeOnlineLog(String type, String msg, String funcName, boolean writeLocal, boolean upload) {
        Log.i(TAG, "[" + type + "] " + funcName + ": " + msg);
    }

    /** Records an account event of a numbered log (id), with whether it asked to be uploaded. */
    public static void writeOnlineLog(String id, String type, String msg, String funcName, boolean writeLocal,
            boolean upload, boolean forceUpload) {
        Log.i(TAG, "[" + id + "/" + type + "] " + funcName + ": " + msg);
    }

    /** Whether an empty ptoken is worth uploading a log for: there is no upload service. */
    public static boolean canUploadPtokenLog() {
        return false;
    }
}
