/*
 * Stand-in for the wallet SDK's pay-callback keeper: holds the PayCallBack of the open payment and reports
 * its end. Status codes are those the app's pay delegations share (0 paid, 1 paying, 2 cancelled); the
 * result string is "statecode=<code>&order_no=<order>".
 */
package com.baidu.wallet.paysdk;

import android.content.Context;

import com.baidu.android.pay.PayCallBack;
import com.quadalor.wallet.core.utils.LogUtil;

public final class PayCallBackManager {
    public static final int STATUS_CANCEL = 2;

    private static PayCallBack sPayCallBack;
    private static String sOrderNo;

    private PayCallBackManager() {
    }

    /** Opens a payment: its callback and order number wait for the end of the pay. */
    public static synchronized void startPay(PayCallBack callback, String orderNo) {
        sPayCallBack = callback;
        sOrderNo = orderNo;
    }

    /** Ends the open payment as cancelled by the client; from names the caller, for the log. */
    public static void callBackClientCancel(Context context, String from) {
        PayCallBack callback;
        String orderNo;
        synchronized (PayCallBackManager.class) {
            callback = sPayCallBack;
            orderNo = sOrderNo;
            sPayCallBack = null;
            sOrderNo = null;
        }
        LogUtil.d("client cancel from " + from);
        if (callback != null) {
            callback.onPayResult(STATUS_CANCEL, "statecode=" + STATUS_CANCEL + "&order_no=" + orderNo);
        }
    }
}
