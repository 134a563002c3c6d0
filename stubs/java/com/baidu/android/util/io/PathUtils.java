/*
 * Stand-in for the common library's PathUtils: the app's cache directory (external when available).
 */
package com.baidu.android.util.io;

import android.content.Context;

import java.io.File;

public final class PathUtils {
    private PathUtils() {
    }

    public static String getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
