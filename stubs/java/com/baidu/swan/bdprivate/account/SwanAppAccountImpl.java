/*
 * Stand-in for the mini-program engine (no engine runs in this build): the host account adapter of
 * the engine's private part; it answers as the engine's default does.
 */
package com.baidu.swan.bdprivate.account;

import com.baidu.swan.apps.adaptation.implementation.DefaultSwanAppAccountImpl;

public class SwanAppAccountImpl extends DefaultSwanAppAccountImpl {
}
