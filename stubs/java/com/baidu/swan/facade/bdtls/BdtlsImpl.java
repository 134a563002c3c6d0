/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default IBdtls, which
 * does nothing.
 */
package com.baidu.swan.facade.bdtls;

import com.baidu.swan.apps.adaptation.interfaces.IBdtls;

public class BdtlsImpl implements IBdtls {
}
