/*
 * Stand-in for the web kernel's WebKitFactory: switches of the downloadable kernel and installing it.
 * Pages load in the system web view here, so there is no kernel to switch or install: an install
 * reports that it failed.
 */
package com.baidu.webkit.sdk;

public final class WebKitFactory {
    /** Install status: no kernel was installed. */
    public static final int INSTALL_FAILED = -1;

    public interface WebkitInstallListener {
        void onInstallStart();

        void onInstallFinish(int status, String reason);
    }

    private WebKitFactory() {
    }

    public static void setEnableIntegratedCrashpad(boolean enable) {
    }

    public static void setEnableMultiprocess(boolean enable) {
    }

    public static void installAsync(String packagePath, WebkitInstallListener listener) {
        if (listener != null) {
            listener.onInstallStart();
            listener.onInstallFinish(INSTALL_FAILED, "the system web view is used");
        }
    }
}
