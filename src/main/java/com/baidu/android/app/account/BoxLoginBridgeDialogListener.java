/*
 * Handles the outcomes of dialog-based login and the user's choice to switch login method, all
 * through state kept on the shared BoxLoginBridge. Each switch callback overwrites
 * mParams.mLoginMode first, then starts Baidu, one-key, third-party or share login with the
 * bridge's stored mFlag. Failures are logged, but a hint is shown only in narrow cases. Cancel
 * finishes the login with -2, and success on another page finishes it with 0.
 */
package com.baidu.android.app.account;

import android.app.Activity;
import android.util.Log;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.searchbox.account.dialog.HalfScreenDialogActivity;
import com.baidu.searchbox.account.result.BoxShareLoginResult;
import com.baidu.searchbox.appframework.BdBoxActivityManager;

class BoxLoginBridgeDialogListener implements BoxLoginBridge.DialogLoginListener {
    private final BoxLoginBridge loginBridge;

    BoxLoginBridgeDialogListener(BoxLoginBridge loginBridge) {
        this.loginBridge = loginBridge;
    }

    @Override
    public void onFailure(WebAuthResult webAuthResult) {

        loginBridge.onLoginFailure();
        LogUtils.writeOnlineLog("dialog_or_share_login_on_fail", loginBridge.getFailInfo(
                webAuthResult), "mDialoginListener", false, loginBridge.needUpload(webAuthResult));
        // Only these two cases get the hint and stat; any other failure is just logged and marked
        // as failed.
        if (loginBridge.isLimitRegisterFailed(webAuthResult) || (loginBridge.isWebLoginAuthFailed(webAuthResult) &&
                loginBridge.mParams != null && loginBridge.mParams.mLoginMode == 15)) {
            loginBridge.onLoginFailHintAndStat(webAuthResult, loginBridge.mParams, false);
        }
    }

    @Override
    public void onSuccess(WebAuthResult webAuthResult) {
        loginBridge.onLoginSuccess(webAuthResult);
        // Even after a success, a web-auth failure in share mode 15 shows a hint, unless mode 15
        // was also the last login type.
        if (loginBridge.isWebLoginAuthFailed(webAuthResult) && loginBridge.mParams != null && loginBridge.mParams.mLoginMode == 15
                && loginBridge.mParams.mLoginMode != SapiUtils.getLastLoginType()) {
            loginBridge.onLoginFailHintAndStat(webAuthResult, loginBridge.mParams, false);
        }

    }

    @Override
    public void onCancel() {
        loginBridge.loginFinish(-2);
    }

    @Override
    public void switchLogin(int loginMode, boolean enableSmsLogin) {
        if (BoxLoginBridge.DEBUG) {
            Log.i("BoxLoginBridge", "onWeChatLoginResult result:" + loginMode);
        }
        // When switching away from mode 5, if a different half-screen dialog activity is now on
        // top, it replaces the bridge context so that later login calls start from it.
        if (loginBridge.mParams.mLoginMode == 5 && loginBridge.mContext != BdBoxActivityManager.getRealTopActivity()
                && BdBoxActivityManager.getRealTopActivity() instanceof HalfScreenDialogActivity
                && loginBridge.mContext instanceof Activity) {
            loginBridge.mContext = BdBoxActivityManager.getRealTopActivity();
        }
        // The else-if tests below read mParams.mLoginMode, which now equals loginMode, and each
        // login call receives this updated mParams.
        loginBridge.mParams.mLoginMode = loginMode;
        // Modes 0, 1, 16 and 20 go to Baidu login. For example, loginMode 13 goes to one-key
        // login, and any other mode, such as 5, goes to third-party login.
        if (loginMode == 0 ||
                loginMode == 1 ||
                loginMode == 16 ||
                loginMode == 20) {
            loginBridge.baiduLogin(loginBridge.mParams, enableSmsLogin, "");
        } else if (loginBridge.mParams.mLoginMode == 12
                || loginBridge.mParams.mLoginMode == 13
                || loginBridge.mParams.mLoginMode == 14) {
            loginBridge.oneKeyLogin(loginBridge.mParams, loginBridge.mFlag);
        } else {
            loginBridge.thirdLogin(loginBridge.mParams, loginBridge.mFlag);
        }
        loginBridge.statisticUBC("popup", loginBridge.mParams, "1");
    }

    @Override
    public void switchLoginWithPhone(int loginMode, boolean enableSmsLogin, String phone) {
        if (BoxLoginBridge.DEBUG) {
            Log.i("BoxLoginBridge", "onWeChatLoginResult result:" + loginMode);
        }
        // Unlike switchLogin, there is no context swap and no one-key branch here, so modes 12 to
        // 14 fall through to thirdLogin; the phone is passed only to Baidu login.
        loginBridge.mParams.mLoginMode = loginMode;
        if (loginMode == 0 ||
                loginMode == 1 ||
                loginMode == 16 ||
                loginMode == 20) {
            loginBridge.baiduLogin(loginBridge.mParams, enableSmsLogin, phone);
        } else {
            loginBridge.thirdLogin(loginBridge.mParams, loginBridge.mFlag);
        }
        loginBridge.statisticUBC("popup", loginBridge.mParams, "1");
    }

    @Override
    public void switchShareLogin(int loginMode, BoxShareLoginResult shareLoginResult) {
        loginBridge.mParams.mLoginMode = loginMode;
        // Only mode 15 starts share login; for any other mode, the mode is still stored but
        // nothing is launched or recorded.
        if (loginBridge.mParams.mLoginMode == 15) {
            loginBridge.mParams.mShareLoginApp = shareLoginResult.getFromApp();
            loginBridge.mParams.mShareLoginDisplayname = shareLoginResult.getDisplayName();
            loginBridge.shareLogin(loginBridge.mParams, loginBridge.mFlag);
            loginBridge.statisticForShareLogin(loginBridge.mParams);
        }
    }

    @Override
    public void onOtherPageSuccess() {
        loginBridge.loginFinish(0);
    }
}
