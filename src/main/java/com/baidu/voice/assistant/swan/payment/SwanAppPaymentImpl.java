package com.baidu.voice.assistant.swan.payment;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.searchbox.process.ipc.agent.activity.MainProcessDelegateActivity;
import com.baidu.searchbox.process.ipc.delegate.DelegateListener;
import com.baidu.searchbox.process.ipc.delegate.DelegateResult;
import com.baidu.searchbox.process.ipc.delegate.DelegateUtils;
import com.baidu.swan.apps.ioc.interfaces.ISwanAppPayment;

/**
 * The mini-program payments of the host: a Baifubao (wallet) or Alipay order is paid in the main
 * process through its delegation, and the result (status code and the payment SDK's answer) goes
 * back to the caller.
 */
public class SwanAppPaymentImpl implements ISwanAppPayment {

    /** The payment's answer: the status code and the SDK's result text. */
    public interface PayResultCallback {
        void onPayResult(int statusCode, String result);
    }

    public void payWithBaiFuBao(Activity activity, String orderInfo, PayResultCallback callback) {
        pay(activity, BaiFuBaoPayDelegation.class, BaiFuBaoPayDelegation.createExecParams(orderInfo), callback);
    }

    public void payWithAli(Activity activity, String orderInfo, PayResultCallback callback) {
        pay(activity, AliPayDelegation.class, AliPayDelegation.createExecParams(orderInfo), callback);
    }

    private void pay(Activity activity, Class<? extends com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation> delegation,
                     Bundle params, final PayResultCallback callback) {
        DelegateUtils.callOnMainWithActivity(activity, MainProcessDelegateActivity.class, delegation, params,
                new DelegateListener() {
                    @Override
                    public void onDelegateCallBack(DelegateResult result) {
                        if (callback == null) {
                            return;
                        }
                        Bundle answer = result.mResult;
                        if (!result.isOk() || answer == null) {
                            callback.onPayResult(-1, null);
                        } else {
                            callback.onPayResult(answer.getInt(BaiFuBaoPayDelegation.RESULT_CODE, -1),
                                    answer.getString(BaiFuBaoPayDelegation.RESULT_DATA));
                        }
                    }
                });
    }
}
