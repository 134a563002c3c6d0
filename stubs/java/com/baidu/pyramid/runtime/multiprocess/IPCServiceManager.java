/*
 * Stand-in for the service locator's IPCServiceManager: binders that the main process publishes to the
 * others. Every part of the app runs in one process here, so none is published.
 */
package com.baidu.pyramid.runtime.multiprocess;

import android.os.IBinder;

public final class IPCServiceManager {
    private IPCServiceManager() {
    }

    public static IBinder getService(String name, boolean fromServerProcess) {
        return null;
    }
}
