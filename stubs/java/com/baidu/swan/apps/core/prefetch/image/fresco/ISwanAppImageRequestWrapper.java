/*
 * Stand-in for the mini-program engine (no engine runs in this build): the
 * ISwanAppImageRequestWrapper adapter type, which the engine looks up in SwanAppRuntime.
 */
package com.baidu.swan.apps.core.prefetch.image.fresco;

public interface ISwanAppImageRequestWrapper {
}
