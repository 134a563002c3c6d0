/*
 * Stand-in for the wallet SDK's login listener proxy: hands a login's end on to the wrapped listener.
 */
package com.quadalor.wallet.passport;

import android.content.Context;

import com.baidu.wallet.api.ILoginBackListener;

public class LoginBackListenerProxy implements ILoginBackListener {
    private final ILoginBackListener mListener;

    public LoginBackListenerProxy(Context context, ILoginBackListener listener) {
        mListener = listener;
    }

    @Override
    public void onSuccess(int resultCode, String message) {
        if (mListener != null) {
            mListener.onSuccess(resultCode, message);
        }
    }

    @Override
    public void onFail(int resultCode, String message) {
        if (mListener != null) {
            mListener.onFail(resultCode, message);
        }
    }
}
