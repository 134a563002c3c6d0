/*
 * Stand-in for the wallet SDK's entry point (payment service, not rebuilt). initWallet sets up the wallet's
 * router with its bank-card detection module; doPay takes no payment: every order ends unpaid, reported to
 * the caller's PayCallBack as a client cancel (PayCallBackManager), on the main thread as a real pay page
 * would return.
 */
package com.baidu.wallet.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.android.pay.PayCallBack;
import com.baidu.wallet.bankdetection.entrance.BankCardDetectionProvider;
import com.baidu.wallet.base.url.UrlParams;
import com.baidu.wallet.paysdk.PayCallBackManager;
import com.baidu.wallet.router.LocalRouter;

public final class BaiduWallet {
    /** Router name of the bank-card detection module. */
    public static final String PROVIDER_BANK_CARD_DETECTION = "bankcarddetection";

    private static BaiduWallet sInstance;

    private BaiduWallet() {
    }

    public static synchronized BaiduWallet getInstance() {
        if (sInstance == null) {
            sInstance = new BaiduWallet();
        }
        return sInstance;
    }

    public void initWallet(IWalletListener listener, Context context, String channel) {
        LocalRouter.getInstance(context).registerProvider(PROVIDER_BANK_CARD_DETECTION, new BankCardDetectionProvider());
    }

    public void doPay(final Context context, String orderInfo, PayCallBack callback) {
        PayCallBackManager.startPay(callback, UrlParams.getQueryParam(orderInfo, "order_no"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PayCallBackManager.callBackClientCancel(context, "BaiduWallet.doPay");
            }
        });
    }
}
