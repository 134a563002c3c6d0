/*
 * Holds one process-wide Application reference, set by init or setApplication; getApplication
 * returns null until either is called.
 */
package com.baidu.voice.assistant.structure;

import android.app.Application;

public class ApplicationDelegate {

    public static Application mApplication;

    public static void init(Application application) {
        setApplication(application);
    }

    public static void setApplication(Application application) {
        mApplication = application;
    }

    public static Application getApplication() {
        return mApplication;
    }
}
