/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default
 * ISwanAppPmsRequest, which does nothing.
 */
package com.baidu.swan.pms.network.ioc;

public class DefaultSwanAppPmsRequest implements ISwanAppPmsRequest {
}
