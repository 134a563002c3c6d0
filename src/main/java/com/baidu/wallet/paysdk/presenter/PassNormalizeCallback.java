/*
 * Turns the result of the passport normalize step into a call to one of the presenter's verify
 * hooks.
 */
package com.baidu.wallet.paysdk.presenter;

import android.content.Context;

import com.quadalor.wallet.core.utils.PassUtil;

import java.util.Map;

class PassNormalizeCallback extends PassUtil.PassNormalize {
    private final BasePayPresenter presenter;

    public PassNormalizeCallback(BasePayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onNormalize(Context context, int type, Map<String, String> params) {
        if (super.onNormalize(context, type, params)) {
            presenter.onVerifySuccess();
        } else {
            presenter.onVerifyFailure();
        }
        // Returns false whatever the superclass decided; the outcome reaches the presenter only
        // through the verify hooks.
        return false;
    }
}
