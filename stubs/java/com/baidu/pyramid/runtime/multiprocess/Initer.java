/*
 * Stand-in for the service locator's Initer: the Application hands itself over when it attaches its base
 * context. The providers are loaded on first lookup, so nothing more is needed.
 */
package com.baidu.pyramid.runtime.multiprocess;

import android.app.Application;

public final class Initer {
    private Initer() {
    }

    public static void onApplicationattachBaseContext(Application application) {
    }
}
