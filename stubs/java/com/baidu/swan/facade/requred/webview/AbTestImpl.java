/*
 * Stand-in for the mini-program engine (no engine runs in this build): the host's experiment
 * switches adapter; it answers as the engine's default does.
 */
package com.baidu.swan.facade.requred.webview;

import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppAbTestImpl;

public class AbTestImpl extends DefaultSwanAppAbTestImpl {
}
