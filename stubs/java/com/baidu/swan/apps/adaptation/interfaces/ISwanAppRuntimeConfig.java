/*
 * Stand-in for the mini-program engine (no engine runs in this build): the host runtime
 * configuration.
 */
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppRuntimeConfig {
    /** The host app's name. */
    String getHostName();
}
