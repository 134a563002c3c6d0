/*
 * Stand-in for the mini-program engine (no engine runs in this build): the host configuration
 * adapter.
 */
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppConfig {
    String getLaunchActivityClassName();

    boolean isMobileDebugOn();
}
