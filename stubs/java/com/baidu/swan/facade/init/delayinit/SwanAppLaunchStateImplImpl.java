/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default
 * ISwanAppLaunchState, which does nothing.
 */
package com.baidu.swan.facade.init.delayinit;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppLaunchState;

public class SwanAppLaunchStateImplImpl implements ISwanAppLaunchState {
}
