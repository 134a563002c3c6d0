/*
 * Stand-in for the wallet SDK's extension listeners that a host implements.
 */
package com.baidu.wallet.api;

public interface WalletApiExtListener {
    /** The end of a third-party login that the wallet asked its host for. */
    interface ThirdPartyLoginListener {
        void onCallSuccess(int resultCode, String message);

        void onCallFail(int resultCode, String message);
    }
}
