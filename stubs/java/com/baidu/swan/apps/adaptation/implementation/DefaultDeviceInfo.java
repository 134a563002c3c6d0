/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default
 * ISwanAppDeviceInfo, which does nothing.
 */
package com.baidu.swan.apps.adaptation.implementation;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppDeviceInfo;

public class DefaultDeviceInfo implements ISwanAppDeviceInfo {
}
