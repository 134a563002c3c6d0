package com.baidu.voice.assistant.swan.payment;

import android.content.Context;

import com.baidu.wallet.api.IWalletListener;

/**
 * The host listener the wallet is initialised with for a mini-program payment; it keeps the
 * activity the payment runs in.
 */
public class WalletListenerImp implements IWalletListener {

    private final Context mContext;

    public WalletListenerImp(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
