/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default
 * ISwanAppAuthDialogBuilder, which does nothing.
 */
package com.baidu.swan.apps.setting.oauth;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppAuthDialogBuilder;

public class SwanAppAuthDialogBuilder implements ISwanAppAuthDialogBuilder {
}
