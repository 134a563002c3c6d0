/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default ISwanSailor,
 * which does nothing.
 */
package com.baidu.swan.facade.requred.webview;

import com.baidu.swan.apps.adaptation.interfaces.ISwanSailor;

public class SwanSailorImpl implements ISwanSailor {
}
