/*
 * Stand-in for the mini-program engine (no engine runs in this build): a ISwanAppMap, which does
 * nothing.
 */
package com.baidu.swan.map;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppMap;

public class SwanAppMapImpl implements ISwanAppMap {
}
