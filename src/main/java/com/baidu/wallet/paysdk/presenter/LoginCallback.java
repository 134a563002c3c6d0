/*
 * Passes the result of the login started in handleBeanError back to the presenter.
 */
package com.baidu.wallet.paysdk.presenter;

import com.baidu.wallet.api.ILoginBackListener;
import com.quadalor.wallet.api.WalletLoginHelper;

class LoginCallback implements ILoginBackListener {
    private final BasePayPresenter presenter;

    public LoginCallback(BasePayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int resultCode, String message) {
        presenter.onVerifySuccess();
    }

    @Override
    public void onFail(int resultCode, String message) {
        // On result 603 it retries with onlyLogin, reusing the presenter's stored proxy; any other
        // failure is ignored here.
        if (resultCode == 603) {
            WalletLoginHelper.getInstance().onlyLogin(BasePayPresenter.getLoginProxy(presenter));
        }
    }
}
