/*
 * Stand-in for the mini-program engine (no engine runs in this build): the engine's own (alliance)
 * login. That login service is not reached: no one is logged in and a login fails.
 */
package com.baidu.swan.apps.alliance.login;

import com.baidu.swan.apps.account.OnSwanAppLoginResultListener;
import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener;

public final class SwanAppAllianceLoginHelper {
    public static final SwanAppAllianceLoginHelper INSTANCE = new SwanAppAllianceLoginHelper();

    private SwanAppAccountStatusChangedListener mStatusListener;

    private SwanAppAllianceLoginHelper() {
    }

    public boolean isLogin() {
        return false;
    }

    public void login(OnSwanAppLoginResultListener listener) {
        if (listener != null) {
            listener.onResult(-1);
        }
    }

    public void setLoginStatusChangeCallback(SwanAppAccountStatusChangedListener listener) {
        mStatusListener = listener;
    }
}
