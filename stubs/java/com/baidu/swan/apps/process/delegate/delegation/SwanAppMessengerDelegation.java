/*
 * Stand-in for the mini-program engine (no engine runs in this build): a host-side handler of
 * messages a mini-program sends (see SwanAppMessengerClient).
 */
package com.baidu.swan.apps.process.delegate.delegation;

import android.os.Bundle;

public abstract class SwanAppMessengerDelegation {
    public abstract void execCall(Bundle params);
}
