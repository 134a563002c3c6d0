/*
 * Stand-in for the mini-program engine (no engine runs in this build): a ISwanAppRebateInfo, which
 * does nothing.
 */
package com.baidu.swan.bdprivate.extensions.rebate;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppRebateInfo;

public class RebateInfoManager implements ISwanAppRebateInfo {
}
