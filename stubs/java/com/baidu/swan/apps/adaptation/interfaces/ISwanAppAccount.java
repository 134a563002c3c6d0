/*
 * Stand-in for the mini-program engine (no engine runs in this build): the account adapter.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.baidu.swan.apps.account.OnSwanAppLoginResultListener;
import com.baidu.swan.apps.account.SwanAppAccountStatusChangedListener;

public interface ISwanAppAccount {
    void login(Activity activity, Bundle bundle, OnSwanAppLoginResultListener listener);

    boolean isLoggedIn(Context context);

    String getUserIdentity(Context context);

    String getDeviceIdentity(Context context);

    String getAccountIdentity(Context context);

    void addLoginStatusChangedListener(SwanAppAccountStatusChangedListener listener);

    void loginAndGetMobile(OnSwanAppLoginResultListener listener);

    void checkPhoneNumberStatus(CheckPhoneNumberStatusCallback callback);

    void bindPhoneNumber(BindPhoneNumberCallback callback);

    interface CheckPhoneNumberStatusCallback {
        void onCheckFail();

        void onFinish();
    }

    interface BindPhoneNumberCallback {
        void onCheckFail();

        void onFinish();
    }
}
