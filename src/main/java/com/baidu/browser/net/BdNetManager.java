package com.baidu.browser.net;

import android.content.Context;

import com.baidu.searchbox.common.runtime.AppRuntime;

/** The browser network module's entry: hands its parts the application context. */
public final class BdNetManager {
    private static final BdNetManager INSTANCE = new BdNetManager();

    private BdNetManager() {
    }

    public static BdNetManager getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return AppRuntime.getAppContext();
    }
}
