/*
 * Runs a PayTask payment for the order string in mParams on an IO thread and posts the raw result
 * map to AliPayHandler, which converts it, fills mResult and finishes this delegation. onExec
 * returns false immediately, so completion happens later through the handler's call to finish.
 */
package com.baidu.voice.assistant.swan.payment;

import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.baidu.searchbox.process.ipc.delegate.activity.ActivityDelegation;
import com.baidu.swan.apps.util.SwanAppExecutorUtils;
import com.baidu.voice.assistant.log.AppLogger;

import java.util.Map;

public class AliPayDelegation extends ActivityDelegation {

    public static final String TAG = "BaiFuBaoPayDelegation";

    public static final int SDK_PAY_FLAG = 1;

    public static final String BUNDLE_ORDER_INFO_KEY = "order_info";
    public static final String RESULT_CODE = "status_code";
    public static final String RESULT_DATA = "params";

    /**
     * The handler holds this delegation weakly; it is built on the constructing thread's looper,
     * so handleMessage runs on that thread.
     */
    public AliPayHandler mHandler = new AliPayHandler(this);

    @Override
    public boolean onExec() {
        // An empty parameter bundle ends here with nothing posted.
        if (mParams.isEmpty()) {
            AppLogger.d(TAG, "onExec params is null.");
            return false;
        }

        AppLogger.d(TAG, "PAYMENT onExec");

        SwanAppExecutorUtils.postOnIO(new Runnable() {
            @Override
            public void run() {

                PayTask alipay = new PayTask(getAgent());
                // payV2 blocks until the payment flow ends, which is why it runs on the IO
                // executor rather than the caller's thread.
                Map<String, String> result = alipay.payV2(mParams.getString(BUNDLE_ORDER_INFO_KEY), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        }, "aliPay");
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Builds the bundle onExec reads, keyed by order_info.
     */
    public static Bundle createExecParams(String orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_ORDER_INFO_KEY, orderInfo);
        return bundle;
    }
}
