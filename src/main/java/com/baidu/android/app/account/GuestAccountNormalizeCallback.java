/*
 * Reports the result of a guest-account normalization started by GuestAccountNormalizeRunnable
 * back to the bridge, using the runnable's isLogin flag to choose which result is passed on.
 */
package com.baidu.android.app.account;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.sapi2.callback.NormalizeGuestAccountCallback;
import com.baidu.sapi2.result.NormalizeGuestAccountResult;
import com.baidu.searchbox.account.R;

class GuestAccountNormalizeCallback implements NormalizeGuestAccountCallback {
    private final GuestAccountNormalizeRunnable parent;

    GuestAccountNormalizeCallback(GuestAccountNormalizeRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(NormalizeGuestAccountResult normalizeGuestAccountResult) {
        // When isLogin is set, the earlier login result is reported as the success, not the
        // normalization result.
        if (parent.isLogin) {
            parent.loginBridge.onLoginSuccess(parent.loginResult, true, true, parent.isLogin);
        } else {
            parent.loginBridge.onLoginSuccess(normalizeGuestAccountResult, true, true, parent.isLogin);
        }
    }

    @Override
    public void onFailure(NormalizeGuestAccountResult normalizeGuestAccountResult) {
        // With isLogin set, a failed normalization still finishes with the original login result
        // instead of counting as a login failure.
        if (parent.isLogin){
            parent.loginBridge.onFinish(parent.loginResult);
        } else {
            parent.loginBridge.onLoginFailure();
            LogUtils.writeOnlineLog("bind_phone_on_fail", parent.loginBridge.getFailInfo(normalizeGuestAccountResult), "bindPhone", false,
                    parent.loginBridge.needUpload(normalizeGuestAccountResult));
        }
        // A result code of -301 skips the toast and the hint, and so does a null result.
        if (normalizeGuestAccountResult != null && normalizeGuestAccountResult.getResultCode() != -301) {
            UniversalToast.makeText(BoxAccountRuntime.getAppContext(), R.string.account_bind_failure).showToast();
            parent.loginBridge.onLoginFailHintAndStat(normalizeGuestAccountResult, parent.loginBridge.mParams, false);
        }
    }
}
