/*
 * Stand-in for the hot-fix SDK's TitanIniter: records the application whose files hold the patch
 * directories (TitanPaths). No patch is ever loaded.
 */
package com.baidu.titan.sdk.initer;

import android.content.Context;

public final class TitanIniter {
    private static Context sContext;

    private TitanIniter() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return sContext;
    }
}
