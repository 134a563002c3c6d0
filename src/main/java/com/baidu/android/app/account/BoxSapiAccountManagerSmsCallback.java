/*
 * Bridges the shell SAPI callback for SMS login to the box's listener. A successful response
 * records a native SMS login through the account sync singleton before notifying the listener.
 * Network failure and system errors are forwarded unchanged. A null listener turns every callback
 * into a no-op, including the sync.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.searchbox.account.data.UserAccountActionItem;

public class BoxSapiAccountManagerSmsCallback implements SapiCallBack<SapiAccountResponse> {
    private final BoxSapiAccountManager accountManager;
    private final BoxSapiAccountManager.OnSmsLoginListener listener;

    public BoxSapiAccountManagerSmsCallback(final BoxSapiAccountManager manager,
                                     final BoxSapiAccountManager.OnSmsLoginListener listener) {
        this.accountManager = manager;
        this.listener = listener;
    }

    @Override public void onSuccess(final SapiAccountResponse response) {
        if (listener == null) {
            return;
        }
        // The response itself is ignored, and only the fact of success is recorded. It is tagged
        // with the same action, type and "sms_nalogin" string as the dynamic-password path.
        BoxSapiAccountSync.getInstance(accountManager.mContext).boxLoginSync(new UserAccountActionItem(
                UserAccountActionItem.UserAccountAction.LOGIN,
                UserAccountActionItem.UserAccountType.NATIVE, "sms_nalogin"));
        listener.onSuccess();
    }

    @Override public void onNetworkFailed() {
        if (listener == null) {
            return;
        }

        listener.onNetworkFailed();
    }

    @Override public void onSystemError(final int errorCode) {
        if (listener == null) {
            return;
        }

        listener.onSystemError(errorCode);
    }
}
