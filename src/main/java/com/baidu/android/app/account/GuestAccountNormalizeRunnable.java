/*
 * When run, starts a guest-account normalization on the bridge's current context. Its
 * GuestAccountNormalizeCallback reads this runnable's isLogin, loginResult and loginBridge fields
 * to report the outcome.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.dto.NormalizeGuestAccountDTO;
import com.baidu.sapi2.result.SapiResult;

class GuestAccountNormalizeRunnable implements Runnable {

    final boolean isLogin;

    final SapiResult loginResult;

    final BoxLoginBridge loginBridge;

    private final PassportSDK passportSDK;

    private final NormalizeGuestAccountDTO accountDTO;

    GuestAccountNormalizeRunnable(BoxLoginBridge loginBridge, PassportSDK passportSDK, boolean isLogin,
                                  SapiResult loginResult,
                                  NormalizeGuestAccountDTO accountDTO) {
        this.loginBridge = loginBridge;
        this.passportSDK = passportSDK;
        this.isLogin = isLogin;
        this.loginResult = loginResult;
        this.accountDTO = accountDTO;
    }

    @Override
    public void run() {
        // Without a context, nothing starts and no statistic is recorded, so the callback is never
        // invoked.
        if (loginBridge.mContext == null) {
            return;
        }
        passportSDK.startNormalizeGuestAccount(loginBridge.mContext, new GuestAccountNormalizeCallback(this),
                accountDTO);

        // The statistic is recorded right after the start call returns.
        loginBridge.statisticUBC("bd_popup", loginBridge.mParams, null);
    }
}
