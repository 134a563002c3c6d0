/*
 * Stand-in for the IM SDK's login state holder: whether the IM user is logged in (see BIMManager.login).
 */
package com.baidu.android.imsdk.account;

import android.content.Context;

import com.baidu.android.imsdk.BIMManager;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isIMLogined() {
        return BIMManager.isLoggedIn();
    }
}
