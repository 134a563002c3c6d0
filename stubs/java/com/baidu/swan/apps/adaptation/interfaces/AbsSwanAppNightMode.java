/*
 * Stand-in for the mini-program engine (no engine runs in this build): the night mode adapter.
 */
package com.baidu.swan.apps.adaptation.interfaces;

public abstract class AbsSwanAppNightMode {
}
