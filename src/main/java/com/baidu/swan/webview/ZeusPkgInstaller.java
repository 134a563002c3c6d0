/*
 * Runs one so package install through WebKitFactory.installAsync at a time and merges overlapping
 * requests: each caller's callback joins a shared set under that set's lock, only a caller
 * arriving while nothing runs starts an install, and its finish passes the unZipZeus result to
 * every queued callback.
 */
package com.baidu.swan.webview;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.pms.solib.SoPkgInstaller;
import com.baidu.webkit.sdk.WebKitFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * Zeus package installer
 */
public final class ZeusPkgInstaller implements SoPkgInstaller {
    public static final boolean DEBUG = false;
    public static final String TAG = "ZeusPkgInstaller";
    public static final String FILE_SCHEME = "file://";

    /**
     * Set by the first request and reset in onInstallFinish; read and written only under the
     * CALLBACKS lock.
     */
    public static boolean installing = false;

    public static final Set<Callback> CALLBACKS = new HashSet<>();

    @Override
    public void installSoPkg(String soPkgPath, final Callback callback) {
        synchronized (CALLBACKS) {
            CALLBACKS.add(callback);

            // A later request only queues its callback and is answered when the running install
            // finishes.
            if (installing) {
                return;
            }

            installing = true;
        }

        WebKitFactory.installAsync(FILE_SCHEME + soPkgPath, new WebKitFactory.WebkitInstallListener() {
            @Override
            public void onInstallFinish(int status, String reason) {
                synchronized (CALLBACKS) {
                    // The status and reason are not used. notifyCallbacks takes the same lock
                    // again, which Java's reentrant monitors allow.
                    notifyCallbacks(new SwanSailorSevenZipHelper(AppRuntime.getAppContext()).unZipZeus());
                    installing = false;
                }
            }

            @Override
            public void onInstallStart() {
            }
        });
    }

    final void notifyCallbacks(boolean installed) {
        synchronized (CALLBACKS) {
            for (Callback callback : CALLBACKS) {
                if (callback != null) {
                    callback.onInstalled(installed);
                }
            }

            // Clearing the set lets the next request start a new install.
            CALLBACKS.clear();
        }
    }
}
