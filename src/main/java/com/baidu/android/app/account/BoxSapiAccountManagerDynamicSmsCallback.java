/*
 * Adapts the SAPI dynamic-password login callback to the box's own listener. On success it first
 * records a native SMS login with the account sync singleton and then tells the listener. Failure,
 * start and finish are passed straight through. Every callback does nothing when no listener was
 * given, so a null listener also skips the sync step.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.searchbox.account.data.UserAccountActionItem;

public class BoxSapiAccountManagerDynamicSmsCallback extends DynamicPwdLoginCallback {
    private final BoxSapiAccountManager accountManager;
    private final BoxSapiAccountManager.OnDynamicSmsLoginListener listener;

    public BoxSapiAccountManagerDynamicSmsCallback(final BoxSapiAccountManager manager,
                                            final BoxSapiAccountManager.OnDynamicSmsLoginListener listener) {
        this.accountManager = manager;
        this.listener = listener;
    }

    @Override public void onSuccess(final DynamicPwdLoginResult result) {
        if (listener == null) {
            return;
        }

        // Sync runs before listener.onSuccess, so the listener is notified only after the login
        // has been recorded. The login result itself is not used.
        BoxSapiAccountSync.getInstance(accountManager.mContext).boxLoginSync(new UserAccountActionItem(
                UserAccountActionItem.UserAccountAction.LOGIN,
                UserAccountActionItem.UserAccountType.NATIVE, "sms_nalogin"));
        listener.onSuccess();
    }

    @Override public void onFailure(final DynamicPwdLoginResult result) {
        if (listener == null) {
            return;
        }

        listener.onFailure(result);
    }

    @Override public void onStart() {
        if (listener == null) {
            return;
        }

        listener.onStart();
    }

    @Override public void onFinish() {
        if (listener == null) {
            return;
        }

        listener.onFinish();
    }
}
