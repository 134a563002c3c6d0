/*
 * Stand-in for the IM SDK's login listener: the result of an IM login or logout (0 is success).
 */
package com.baidu.android.imsdk.account;

public interface ILoginListener {
    void onLoginResult(int responseCode, String errMsg);

    default void onLogoutResult(int errorCode, String errMsg, int loginType) {
    }

    default void onResponse(String key, String value) {
    }
}
