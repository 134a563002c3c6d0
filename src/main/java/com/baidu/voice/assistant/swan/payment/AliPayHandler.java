/*
 * Receives the result map that AliPayDelegation posts, turns its resultStatus into a small code
 * and writes that code plus the map's text into the delegation's mResult before finishing it. The
 * delegation is held weakly, so if it has been collected the result is dropped.
 */
package com.baidu.voice.assistant.swan.payment;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AliPayHandler extends Handler {

    // 支付成功
    public static final int ALI_PAY_SUCCESS = 9000;

    public static final int ALI_PAY_PAYING = 8000;

    // 取消
    public static final int ALI_PAY_CANCEL = 6001;

    public WeakReference<AliPayDelegation> mAliPayDelegationWeakReference;

    public AliPayHandler(AliPayDelegation aliPayDelegation) {
        mAliPayDelegationWeakReference = new WeakReference<>(aliPayDelegation);
    }

    @Override
    public void handleMessage(Message msg) {
        int resultCode;
        try {
            Map<String, String> payResult = (Map<String, String>) msg.obj;
            Object resultStatus = payResult.get("resultStatus");
            // A map without resultStatus returns here without touching or finishing the
            // delegation.
            if (resultStatus == null) {
                return;
            }
            resultCode = compareAliPayResult(Integer.parseInt(resultStatus.toString()));
        } catch (Exception e) {
            e.printStackTrace();
            // A cast or parse failure, such as a non-numeric status, yields 6, the same as an
            // unknown status.
            resultCode = 6;
        }

        AliPayDelegation aliPayDelegation = mAliPayDelegationWeakReference.get();
        if (aliPayDelegation != null) {
            aliPayDelegation.mResult.putInt(AliPayDelegation.RESULT_CODE, resultCode);
            aliPayDelegation.mResult.putString(AliPayDelegation.RESULT_DATA, msg.obj.toString());
            aliPayDelegation.finish();
        }
    }

    /**
     * Maps 9000 to 0, 8000 to 1, 6001 to 2 and every other status to 6; for example, 1234 gives 6.
     */
    public static int compareAliPayResult(int resultCode) {
        switch (resultCode) {
            case ALI_PAY_SUCCESS:
                return 0;
            case ALI_PAY_PAYING:
                return 1;
            case ALI_PAY_CANCEL:
                return 2;
            default:
                return 6;
        }
    }
}
