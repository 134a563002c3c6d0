/*
 * Reports the result of the third-party login check started in handleBeanError to the presenter.
 */
package com.baidu.wallet.paysdk.presenter;

import com.baidu.wallet.api.WalletApiExtListener;
import com.baidu.wallet.paysdk.PayCallBackManager;

class ThirdPartyLoginCallback implements WalletApiExtListener.ThirdPartyLoginListener {
    private final BasePayPresenter presenter;

    public ThirdPartyLoginCallback(BasePayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCallSuccess(int resultCode, String message) {
        presenter.onVerifySuccess();
    }

    @Override
    public void onCallFail(int resultCode, String message) {
        // A failed third-party login is reported to the pay caller as a client cancel, and the pay
        // screen is closed instead of going through onVerifyFailure.
        PayCallBackManager.callBackClientCancel(presenter.activity.getActivity(),
                "WelcomeBaseActivity.onPrepareDialog().1");
        presenter.activity.finish();
    }
}
