/*
 * Adapts the account SDK's web-to-native login callback to an optional IWeb2NativeLoginCallback.
 * Start, finish, failure and the two BDUSS states (empty and expired) are forwarded without their
 * result objects, and only when the caller callback is non-null. On success it first syncs login
 * state for params.mLoginSrc, then requests account info from the server, and only then reports
 * onSuccess to the caller. When that server fetch succeeds, BoxSapiAccountManager$44$1 notifies
 * the login-status listeners.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.Web2NativeLoginResult;
import com.baidu.searchbox.account.IWeb2NativeLoginCallback;
import com.baidu.searchbox.account.params.LoginParams;

public class BoxSapiAccountManager$44 extends Web2NativeLoginCallback<Web2NativeLoginResult> {
    public final /* synthetic */ BoxSapiAccountManager manager;
    public final IWeb2NativeLoginCallback iWeb2NativeLoginCallback;
    /**
     * Read only in onSuccess, which dereferences it to get mLoginSrc.
     */
    public final LoginParams params;

    public BoxSapiAccountManager$44(BoxSapiAccountManager boxSapiAccountManager, IWeb2NativeLoginCallback iWeb2NativeLoginCallback, LoginParams loginParams) {
        this.manager = boxSapiAccountManager;
        this.iWeb2NativeLoginCallback = iWeb2NativeLoginCallback;
        this.params = loginParams;
    }

    public void onBdussEmpty(Web2NativeLoginResult web2NativeLoginResult) {
        if (this.iWeb2NativeLoginCallback != null) {
            this.iWeb2NativeLoginCallback.onBdussEmpty();
        }
    }

    public void onBdussExpired(Web2NativeLoginResult web2NativeLoginResult) {
        if (this.iWeb2NativeLoginCallback != null) {
            this.iWeb2NativeLoginCallback.onBdussExpired();
        }
    }

    public void onSuccess(Web2NativeLoginResult web2NativeLoginResult) {
        // The sync runs before the caller hears of success. The login source it records comes from
        // the LoginParams captured at construction.
        BoxSapiAccountSync.getInstance(this.manager.mContext).boxLoginSync(this.params.mLoginSrc);
        this.manager.getAccountInfoFromServer(new BoxSapiAccountManager$44$1(this));
        if (this.iWeb2NativeLoginCallback != null) {
            this.iWeb2NativeLoginCallback.onSuccess();
        }
    }

    public void onFailure(Web2NativeLoginResult web2NativeLoginResult) {
        if (this.iWeb2NativeLoginCallback != null) {
            this.iWeb2NativeLoginCallback.onFailure();
        }
    }

    public void onStart() {
        if (this.iWeb2NativeLoginCallback != null) {
            this.iWeb2NativeLoginCallback.onStart();
        }
    }

    public void onFinish() {
        if (this.iWeb2NativeLoginCallback != null) {
            this.iWeb2NativeLoginCallback.onFinish();
        }
    }
}
