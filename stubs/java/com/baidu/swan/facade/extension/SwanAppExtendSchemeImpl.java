/*
 * Stand-in for the mini-program engine (no engine runs in this build): a ISwanAppExtension, which
 * does nothing.
 */
package com.baidu.swan.facade.extension;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppExtension;

public class SwanAppExtendSchemeImpl implements ISwanAppExtension {
}
