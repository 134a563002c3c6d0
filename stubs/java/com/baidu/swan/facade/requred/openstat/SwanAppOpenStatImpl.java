/*
 * Stand-in for the mini-program engine (no engine runs in this build): a ISwanAppOpenStat, which
 * does nothing.
 */
package com.baidu.swan.facade.requred.openstat;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppOpenStat;

public class SwanAppOpenStatImpl implements ISwanAppOpenStat {
}
