package com.yy.open.log;

import android.content.Context;

import java.io.File;

/** Where the log reporter keeps its log files: a folder in the app's files dir. */
public class LogFileStore {
    public final File mDir;

    public LogFileStore(Context context) {
        mDir = new File(context.getFilesDir(), "yylog");
    }
}
