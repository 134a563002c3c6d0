/*
 * Stand-in for the mini-program engine (no engine runs in this build): a ISwanAppLocation, which
 * does nothing.
 */
package com.baidu.swan.location;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppLocation;

public class SwanAppLocationImpl implements ISwanAppLocation {
}
