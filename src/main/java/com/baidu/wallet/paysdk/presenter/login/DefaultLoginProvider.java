/*
 * Starts a login through WalletLoginHelper and wraps the caller's listener so that a null listener
 * is allowed. The wrapper forwards each result code and message unchanged.
 */
package com.baidu.wallet.paysdk.presenter.login;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wallet.api.ILoginBackListener;
import com.quadalor.wallet.api.WalletLoginHelper;

public class DefaultLoginProvider implements LoginProvider {

    @Override
    public void login(Context context, ILoginBackListener listener) {
        LoginListenerWrapper wrapper = new LoginListenerWrapper(context, listener);
        WalletLoginHelper.getInstance().login(wrapper);
    }

    /**
     * Stores the context only as a field; its callbacks use just the listener.
     */
    private static class LoginListenerWrapper implements ILoginBackListener {
        public Context context;
        public ILoginBackListener listener;

        public LoginListenerWrapper(Context context, ILoginBackListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void onFail(int resultCode, String message) {
            if (this.listener != null)
                listener.onFail(resultCode, message);
        }

        @Override
        public void onSuccess(int resultCode, String message) {
            // With a null listener the result is dropped; otherwise success is forwarded with the
            // same code and message, whether or not the message is empty.
            if (this.listener != null) {
                if (TextUtils.isEmpty(message)) {
                    listener.onSuccess(resultCode, message);
                }else {
                    listener.onSuccess(resultCode, message);
                }
            }
        }
    }
}
