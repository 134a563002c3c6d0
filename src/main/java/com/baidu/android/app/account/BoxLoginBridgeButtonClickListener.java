/*
 * Relays half-screen dialog button clicks to the bridge's listener; only button id 8 is acted on,
 * and it is reported as result -2, the same code the dialog listener's onCancel passes to
 * loginFinish.
 */
package com.baidu.android.app.account;

import com.baidu.searchbox.account.component.AccountHalfScreenDialog;

class BoxLoginBridgeButtonClickListener implements AccountHalfScreenDialog.OnAccountComponentButtonClickListener {

    private final BoxLoginBridge loginBridge;

    BoxLoginBridgeButtonClickListener(BoxLoginBridge loginBridge) {
        this.loginBridge = loginBridge;
    }

    @Override
    public void onButtonClick(int buttonId) {
        if(loginBridge.mListener != null){
            if(buttonId == 8){
                loginBridge.mListener.onResult(-2);
            }
        }
    }
}
