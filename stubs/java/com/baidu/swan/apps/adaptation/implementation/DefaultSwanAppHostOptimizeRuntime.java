/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default
 * ISwanAppHostOptimize, which does nothing.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppHostOptimize;

public class DefaultSwanAppHostOptimizeRuntime implements ISwanAppHostOptimize {
}
