/*
 * Stand-in for the service locator's AppProcessManager: the name of the current process, and whether it
 * is the main ("server") process.
 */
package com.baidu.pyramid.runtime.multiprocess;

import android.app.Application;
import android.content.Context;

import com.baidu.searchbox.common.runtime.AppRuntime;

import java.io.FileInputStream;

public final class AppProcessManager {
    private AppProcessManager() {
    }

    public static String getProcessName() {
        String name = Application.getProcessName();
        if (name == null || name.isEmpty()) {
            try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
                byte[] buffer = new byte[256];
                int length = in.read(buffer);
                int end = 0;
                while (end < Math.max(length, 0) && buffer[end] != 0) {
                    end++;
                }
                name = new String(buffer, 0, end);
            } catch (Exception e) {
                name = null;
            }
        }
        Context context = AppRuntime.getAppContext();
        if (context != null && (name == null || !name.startsWith(context.getPackageName()))) {
            // Not an app process name (as under a JVM test run): the app runs in its main process.
            name = context.getPackageName();
        }
        return name;
    }

    public static boolean isServerProcess() {
        Context context = AppRuntime.getAppContext();
        return context == null || context.getPackageName().equals(getProcessName());
    }
}
