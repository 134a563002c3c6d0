/*
 * Pay screen presenter that takes bean request results from whatever thread delivers them and
 * posts them to the activity's main looper before calling the subclass hooks. Successes go to
 * onSuccessResult. Failures go through handleBeanError, which may start a passport normalize flow,
 * a new login or a third-party login check, and otherwise toasts the message and calls
 * onVerifyFailure. The callback classes in this package report their outcomes back through
 * onVerifySuccess or onVerifyFailure.
 */
package com.baidu.wallet.paysdk.presenter;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.wallet.paysdk.datamodel.PrecashierCreateOrderResponse;
import com.baidu.wallet.paysdk.ui.PayBaseBeanActivity;
import com.quadalor.apollon.beans.IBeanResponseCallback;
import com.quadalor.apollon.utils.GlobalUtils;
import com.quadalor.wallet.api.WalletLoginHelper;
import com.quadalor.wallet.base.datamodel.AccountManager;
import com.quadalor.wallet.core.utils.PassUtil;
import com.quadalor.wallet.passport.LoginBackListenerProxy;
import com.quadalor.wallet.passport.ThirdPartyLoginUtil;

public abstract class BasePayPresenter implements IBeanResponseCallback {
    /**
     * Created lazily by getHandler on first use; a handler assigned here beforehand is used
     * instead.
     */
    public Handler handler;
    /**
     * Kept so LoginCallback can reach it through getLoginProxy and retry with onlyLogin; it is set
     * only on the inner-login branch of handleBeanError.
     */
    public LoginBackListenerProxy loginProxy;
    public PayBaseBeanActivity activity;

    private class SuccessRunnable implements Runnable {
        private int code;
        private Object obj;
        private String msg;

        public SuccessRunnable(int code, Object obj, String msg) {
            this.code = code;
            this.obj = obj;
            this.msg = msg;
        }

        public void run() {
            onSuccessResult(code, obj, msg);
        }
    }

    private class FailureRunnable implements Runnable {
        private String msg;
        private int type;
        private int code;

        private FailureRunnable(int code, int type, String msg) {
            this.code = code;
            this.type = type;
            this.msg = msg;
        }

        public void run() {
            handleBeanError(code, type, msg);
        }
    }

    public static LoginBackListenerProxy getLoginProxy(BasePayPresenter presenter) {
        return presenter.loginProxy;
    }

    public BasePayPresenter(PayBaseBeanActivity activity) {
        this.activity = activity;
    }

    /**
     * Binds to the activity's main looper, so posted runnables run on the UI thread whichever
     * thread delivered the bean result.
     */
    private Handler getHandler() {
        if (null == this.handler) {
            this.handler = new Handler(this.activity.getMainLooper());
        }
        return this.handler;
    }

    public abstract void initViews();

    public abstract boolean handleSavedState(Bundle savedState);

    @Override
    public void onBeanExecSuccess(final int type, final Object obj, final String msg) {
        // The bean's type value arrives in onSuccessResult as its code argument.
        getHandler().post(new SuccessRunnable(type, obj, msg));
    }

    @Override
    public void onBeanExecFailure(final int code, final int type, final String msg) {
        getHandler().post(new FailureRunnable(code, type, msg));
    }

    public abstract void onSuccessResult(int code1, Object obj, String msg);

    public abstract void onVerifySuccess();

    public abstract void onVerifyFailure();

    public void handleBeanError(int code, int type, String msg) {
        // For 100036 passDesc is 2 and for 100035 it is 1; PassNormalizeCallback reports the
        // result to the verify hooks, so nothing is toasted here.
        if (type == 100035 || type == 100036) {
            // the account has to be normalized through the passport flow first
            int passDesc = type == 100036 ? 2 : 1;
            PassUtil.passNormalized(activity, msg, passDesc, new PassNormalizeCallback(this));
            return;
        } else if (type == 5003) {
            // logged out: clear the local session and ask for a new login
            AccountManager.getInstance(activity).logout();
            WalletLoginHelper.getInstance().logout(false);
            // With inner login, the message is toasted and a new login starts, with LoginCallback
            // reporting the result; otherwise the error goes to handlerWalletError and then falls
            // through to the toast and onVerifyFailure below.
            if (WalletLoginHelper.getInstance().isInnerPassLogin()) {
                GlobalUtils.toast(activity, msg);
                loginProxy = new LoginBackListenerProxy(activity, new LoginCallback(this));
                WalletLoginHelper.getInstance().login(loginProxy);
                return;
            }
            WalletLoginHelper.getInstance().handlerWalletError(type);
        } else {
            // A true return means the third-party check has taken over and ThirdPartyLoginCallback
            // will deliver the outcome; on false the generic toast and failure path runs.
            if (ThirdPartyLoginUtil.getInstance().checkThirdPartyLogin(activity.getActivity(), type, msg, new ThirdPartyLoginCallback(this))) {
                return;
            }
        }
        GlobalUtils.toast(activity, msg);
        this.onVerifyFailure();
    }

    public void handleBeanErrorWithData(int code, int type, String msg, Object obj) {
        handleBeanError(code, type, msg);
    }

    public abstract void onPrepare();

    public abstract void showDialog(int id, Dialog obj);

    public abstract void showMessage(String id);

    public abstract void onOrderCreated(PrecashierCreateOrderResponse resp);

    public void onDestroy() {
    }

    public void onResume() {
    }
}
