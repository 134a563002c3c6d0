package com.baidu.share;

import android.content.Context;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.share.core.config.BdShareConfig;

/**
 * Holds the application context of the share module and loads its platform configuration.
 */
public final class BdShareContext {

    private static Context sAppContext;

    private BdShareContext() {
    }

    /**
     * Keeps the application context and loads the share configuration from the named asset.
     */
    public static void initialize(Context context, String configFile) {
        sAppContext = context.getApplicationContext();
        BdShareConfig.getInstance(sAppContext).loadBdShareConfig(configFile);
    }

    /**
     * The context given to initialize; before that, the host's application context.
     */
    public static Context getAppContext() {
        return sAppContext != null ? sAppContext : AppRuntime.getAppContext();
    }
}
