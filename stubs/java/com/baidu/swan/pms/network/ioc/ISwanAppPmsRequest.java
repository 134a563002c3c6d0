/*
 * Stand-in for the mini-program engine (no engine runs in this build): the ISwanAppPmsRequest
 * adapter type, which the engine looks up in SwanAppRuntime.
 */
package com.baidu.swan.pms.network.ioc;

public interface ISwanAppPmsRequest {
}
