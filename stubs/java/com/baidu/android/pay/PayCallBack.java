/*
 * Stand-in for the wallet SDK's pay callback: how a pay caller hears the end of a payment (status code and
 * the wallet's result string).
 */
package com.baidu.android.pay;

public interface PayCallBack {
    boolean isHideLoadingDialog();

    void onPayResult(int statusCode, String result);
}
