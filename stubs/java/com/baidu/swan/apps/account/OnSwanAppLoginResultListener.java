/*
 * Stand-in for the mini-program engine (no engine runs in this build): told a login's result (0
 * logged in, else failed).
 */
package com.baidu.swan.apps.account;

public interface OnSwanAppLoginResultListener {
    void onResult(int resultCode);
}
