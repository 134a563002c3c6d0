/*
 * Stand-in for the mini-program engine (no engine runs in this build): the ISwanAppHostOptimize
 * adapter type, which the engine looks up in SwanAppRuntime.
 */
package com.baidu.swan.apps.ioc.interfaces;

public interface ISwanAppHostOptimize {
}
