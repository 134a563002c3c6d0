package com.baidu.wallet.paysdk.presenter.login;

import android.content.Context;

import com.baidu.wallet.api.ILoginBackListener;

/**
 * Starts a wallet login for the pay flow and reports its end to the listener.
 */
public interface LoginProvider {
    void login(Context context, ILoginBackListener listener);
}
