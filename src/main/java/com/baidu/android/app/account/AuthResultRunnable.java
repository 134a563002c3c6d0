/*
 * Runs the bridge's listener with a stored auth result code, but only when that listener is an
 * IShareLoginResultListener; for any other listener, or none, the code is dropped.
 */
package com.baidu.android.app.account;

import com.baidu.searchbox.account.IShareLoginResultListener;

class AuthResultRunnable implements Runnable {

    private final BoxLoginBridge loginBridge;

    private final int resultCode;

    AuthResultRunnable(BoxLoginBridge loginBridge, int resultCode){
        this.loginBridge = loginBridge;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if(loginBridge.mListener != null && loginBridge.mListener instanceof IShareLoginResultListener){
            ((IShareLoginResultListener)loginBridge.mListener).onAuthResult(resultCode);
        }
    }
}
