/*
 * Stand-in for the web kernel's CookieSyncManager: makes the cookies persistent (CookieManager.flush).
 */
package com.baidu.webkit.sdk;

import android.content.Context;

public final class CookieSyncManager {
    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    private CookieSyncManager() {
    }

    public static CookieSyncManager createInstance(Context context) {
        return INSTANCE;
    }

    public static CookieSyncManager getInstance() {
        return INSTANCE;
    }

    public void sync() {
        CookieManager.getInstance().flush();
    }
}
