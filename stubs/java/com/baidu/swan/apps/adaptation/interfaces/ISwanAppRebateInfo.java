/*
 * Stand-in for the mini-program engine (no engine runs in this build): the ISwanAppRebateInfo
 * adapter type, which the engine looks up in SwanAppRuntime.
 */
package com.baidu.swan.apps.adaptation.interfaces;

public interface ISwanAppRebateInfo {
}
