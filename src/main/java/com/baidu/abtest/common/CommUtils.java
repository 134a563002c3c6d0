/*
 * Builds the paths of two subdirectories under the app's private files directory, one for the
 * statistics cache and one for debug records. The paths are only built and the directories are not
 * created.
 */
package com.baidu.abtest.common;

import android.content.Context;

import java.io.File;

public class CommUtils {
    public static final String DEBUG_RECORED_DIR_NAME = "abdebug";
    public static final String FILE_DIR_NAME = "abstatistic";
    public static Long LAST_UPLOAD_TIME_DEFAULT = Long.valueOf(0);

    private CommUtils() {
    }

    public static String generateSaveFileName() {
        return "1234";
    }

    public static File getFileCacheDir(Context context) {
        return new File(context.getFilesDir(), FILE_DIR_NAME);
    }

    public static File getDebugRecordDir(Context context) {
        return new File(context.getFilesDir(), DEBUG_RECORED_DIR_NAME);
    }
}
