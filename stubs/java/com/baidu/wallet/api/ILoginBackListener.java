/*
 * Stand-in for the wallet SDK's login callback: the end of a wallet login, with a result code and message.
 */
package com.baidu.wallet.api;

public interface ILoginBackListener {
    void onSuccess(int resultCode, String message);

    void onFail(int resultCode, String message);
}
