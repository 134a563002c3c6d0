/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default
 * ISwanAppMenuExtension, which does nothing.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.menu.ISwanAppMenuExtension;

public class DefaultSwanAppMenuExtension implements ISwanAppMenuExtension {
}
