/*
 * Stand-in for the mini-program engine (no engine runs in this build): the ISwanAppMenuExtension
 * adapter type, which the engine looks up in SwanAppRuntime.
 */
package com.baidu.swan.menu;

public interface ISwanAppMenuExtension {
}
