/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default ISwanAppGuide,
 * which does nothing.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppGuide;

public class DefaultSwanAppGuideImpl implements ISwanAppGuide {
}
