/*
 * Stand-in for the mini-program engine (no engine runs in this build): the engine's default
 * ISwanAppRuntimeConfig adapter.
 */
package com.baidu.swan.apps.adaptation.implementation;

import android.content.Context;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRuntimeConfig;

public class DefaultSwanAppRuntimeConfigImpl implements ISwanAppRuntimeConfig {
    /** The host app's label. */
    @Override
    public String getHostName() {
        Context context = AppRuntime.getAppContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
