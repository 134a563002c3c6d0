/*
 * Stand-in for the mini-program engine (no engine runs in this build): the default host
 * configuration, which a host extends.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.adaptation.interfaces.ISwanAppConfig;

public class DefaultSwanAppConfigImpl implements ISwanAppConfig {
    /** The host activity a mini-program returns to; none by default. */
    @Override
    public String getLaunchActivityClassName() {
        return "";
    }

    @Override
    public boolean isMobileDebugOn() {
        return false;
    }

    public boolean isDebug() {
        return SwanAppLibConfig.DEBUG;
    }
}
