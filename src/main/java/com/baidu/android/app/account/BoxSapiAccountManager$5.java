/*
 * Forwards the outcome of a dynamic-password request from the shell SapiCallBack interface to an
 * optional OnGetDynamicPwdListener. The outcomes are network failure, success, and system error
 * with its code. Each method does nothing when no listener was given.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

public class BoxSapiAccountManager$5 implements SapiCallBack<SapiResponse> {
    public final BoxSapiAccountManager.OnGetDynamicPwdListener listener;
    public final /* synthetic */ BoxSapiAccountManager manager;

    public BoxSapiAccountManager$5(BoxSapiAccountManager boxSapiAccountManager, BoxSapiAccountManager.OnGetDynamicPwdListener onGetDynamicPwdListener) {
        this.manager = boxSapiAccountManager;
        this.listener = onGetDynamicPwdListener;
    }

    public void onNetworkFailed() {
        if (this.listener != null) {
            this.listener.onNetworkFailed();
        }
    }

    /**
     * The SapiResponse is not passed on; the listener only learns that the request succeeded.
     */
    public void onSuccess(SapiResponse sapiResponse) {
        if (this.listener != null) {
            this.listener.onSuccess();
        }
    }

    public void onSystemError(int i) {
        if (this.listener != null) {
            this.listener.onSystemError(i);
        }
    }
}
