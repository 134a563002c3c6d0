/*
 * Stand-in for the mini-program engine (no engine runs in this build): launches a mini-program
 * from its scheme. No engine is there to run one: the engine's host window (SwanAppActivity) opens
 * for the app key the scheme names, so the host's adapters hear its lifecycle.
 */
package com.baidu.swan.facade.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.runtime.SwanApp;

public final class SwanAppLaunchHelper {
    private SwanAppLaunchHelper() {
    }

    /** True when the scheme names a mini-program and its window was opened. */
    public static boolean launch(String scheme) {
        Uri uri = scheme == null ? null : Uri.parse(scheme);
        if (uri == null || TextUtils.isEmpty(SwanApp.appKeyOf(uri))) {
            return false;
        }
        Context context = AppRuntime.getAppContext();
        context.startActivity(new Intent(context, SwanAppActivity.class).setData(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
