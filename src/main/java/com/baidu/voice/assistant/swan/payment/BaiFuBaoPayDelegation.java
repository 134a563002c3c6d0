/*
 * Pays an order string through BaiduWallet. onExec initializes the wallet with the host activity,
 * a WalletListenerImp and a fixed channel, then calls doPay. Its callback copies the SDK's status
 * code and result text into mResult and finishes the delegation. onExec returns false, so the
 * delegation stays open until that callback runs, and createExecParams builds the bundle onExec
 * reads.
 */
package com.baidu.voice.assistant.swan.payment;

import android.os.Bundle;

import com.baidu.android.pay.PayCallBack;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.wallet.api.BaiduWallet;

public class BaiFuBaoPayDelegation extends ActivityDelegation {

    public static final String TAG = "BaiFuBaoPayDelegation";

    public static final String BUNDLE_ORDER_INFO_KEY = "order_info";

    public static final String PAY_CHANNEL = "baiduxiaochengxu";

    public static final  String RESULT_CODE = "status_code";
    public static final  String RESULT_DATA = "params";

    @Override
    public boolean onExec() {
        // With empty params it logs and returns without touching the wallet.
        if (mParams.isEmpty()) {
            AppLogger.d(TAG, "onExec params is null.");
            return false;
        }

        AppLogger.d(TAG, "PAYMENT onExec");
        WalletListenerImp listenerImp = new WalletListenerImp(getAgent());
        // initWallet runs before every doPay, using the same agent activity.
        BaiduWallet.getInstance().initWallet(listenerImp, getAgent(), PAY_CHANNEL);
        BaiduWallet.getInstance().doPay(getAgent(), mParams.getString(BUNDLE_ORDER_INFO_KEY), new PayCallBack() {
            @Override
            public boolean isHideLoadingDialog() {
                return false;
            }

            @Override
            public void onPayResult(int statusCode, String result) {
                AppLogger.d(TAG, "statusCode: " + statusCode + " ,result:" + result);

                // statusCode is passed through unmapped, unlike the AliPayHandler path, but under
                // the same status_code and params keys.
                mResult.putInt(RESULT_CODE, statusCode);
                mResult.putString(RESULT_DATA, result);
                finish();
            }
        });
        return false;
    }

    /**
     * Builds the bundle onExec expects, keyed by order_info.
     */
    public static Bundle createExecParams(String orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_ORDER_INFO_KEY, orderInfo);
        return bundle;
    }
}
