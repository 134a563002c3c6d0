/*
 * Turns third-party login callbacks into bridge calls for a login started with the given params.
 * Authorization events only report a share-login result code: 1000 on success and -1001 on
 * failure. Authorization success also records an openid statistic. The final web-auth result is
 * then handled the same way as in Baidu login.
 */
package com.baidu.android.app.account;

import android.util.Log;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.sapi2.shell.listener.ThirdLoginCallback;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.searchbox.account.params.LoginParams;

class ThirdLoginListener extends ThirdLoginCallback {

    private final BoxLoginBridge loginBridge;

    private final LoginParams params;

    public ThirdLoginListener(BoxLoginBridge loginBridge, LoginParams params) {
        this.loginBridge = loginBridge;
        this.params = params;
    }

    @Override
    public void onAuthSuccess() {
        if (BoxLoginBridge.DEBUG) {
            Log.i("BoxLoginBridge", "thirdLogin-onAuthSuccess");
        }
        loginBridge.handleShareLoginResult(1000);
        loginBridge.statisticUBC("openid_success", loginBridge.mParams, "0");
    }

    @Override
    public void onAuthFailure(int type, String errorMsg) {

        if (BoxLoginBridge.DEBUG) {
            Log.i("BoxLoginBridge", "thirdLogin-onAuthFailure");
        }
        loginBridge.handleShareLoginResult(-1001);
    }

    @Override
    public void onSuccess(WebAuthResult result) {
        if (BoxLoginBridge.DEBUG) {
            Log.i("BoxLoginBridge", "thirdLogin-onSuccess");
        }
        loginBridge.onLoginResultCallBack(result);
        // After the result is handed on, the auth activity is closed only when the bridge reports
        // that the stored flag does not support guest login.
        if (result != null && loginBridge.isNoSupportGuestLogin(loginBridge.mFlag)) {
            result.finishActivity();
        }
    }

    @Override
    public void onFailure(final WebAuthResult result) {

        if (BoxLoginBridge.DEBUG) {
            Log.i("BoxLoginBridge", "thirdLogin-onFailure");
        }
        loginBridge.onLoginFailure();
        LogUtils.writeOnlineLog("third_login_on_fail", loginBridge.getFailInfo(result), "thirdLogin", false,
                loginBridge.needUpload(result));
        // The hint and stat use the params given at construction, while the openid statistic above
        // reads mParams from the bridge.
        loginBridge.onLoginFailHintAndStat(result, params, true);
    }
}
