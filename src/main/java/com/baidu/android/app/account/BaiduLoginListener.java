/*
 * Receives web-auth callbacks for a login started with the given LoginParams and hands them to the
 * shared BoxLoginBridge. On success the result goes straight to the bridge. On failure the login
 * is first marked as failed, then an online log entry is written, then a hint is shown and stats
 * are recorded for the same params.
 */
package com.baidu.android.app.account;

import android.util.Log;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.searchbox.account.params.LoginParams;

class BaiduLoginListener extends WebAuthListener {
    private final BoxLoginBridge loginBridge;
    private final LoginParams params;

    public BaiduLoginListener(BoxLoginBridge loginBridge, LoginParams params) {
        this.loginBridge = loginBridge;
        this.params = params;
    }

    @Override
    public void beforeSuccess(SapiAccount session) {
        if (BoxLoginBridge.DEBUG) {
            Log.i("BoxLoginBridge", "baiduLogin-beforeSuccess");
        }
    }

    @Override
    public void onSuccess(WebAuthResult result) {
        if (BoxLoginBridge.DEBUG) {
            Log.i("BoxLoginBridge", "baiduLogin-onSuccess");
        }
        loginBridge.onLoginResultCallBack(result);

    }

    @Override
    public void onFailure(final WebAuthResult result) {

        if (BoxLoginBridge.DEBUG) {
            Log.i("BoxLoginBridge", "baiduLogin-onFailure");
        }
        loginBridge.onLoginFailure();
        LogUtils.writeOnlineLog("baidu_login_on_fail", loginBridge.getFailInfo(result),
                "baiduLogin", false,
                loginBridge.needUpload(result));
        // Both this listener and the third-login listener pass true here, while the dialog and
        // guest-account failure paths pass false.
        loginBridge.onLoginFailHintAndStat(result, params, true);
    }
}
