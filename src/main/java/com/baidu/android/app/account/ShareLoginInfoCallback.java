/*
 * Once share-login info arrives, decides whether to continue with share login or fall back to
 * Baidu function login. On the share path it stores the flag on the bridge and registers the
 * bridge's dialog listener with ThirdLoginUtils. It then opens AccountShareLoginProxyActivity with
 * the expected app and display name.
 */
package com.baidu.android.app.account;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.app.account.utils.ThirdLoginUtils;
import com.baidu.sapi2.dto.WebSocialLoginDTO;
import com.baidu.searchbox.account.AccountShareLoginProxyActivity;
import com.baidu.searchbox.account.IShareLoginInfoCallback;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.component.BoxAccountConstants;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.account.result.BoxShareLoginResult;

class ShareLoginInfoCallback implements IShareLoginInfoCallback {

    final int flag;

    private final BoxLoginBridge loginBridge;

    private final LoginParams params;

    ShareLoginInfoCallback(BoxLoginBridge loginBridge, LoginParams params, int flag) {
        this.loginBridge = loginBridge;
        this.params = params;
        this.flag = flag;
    }

    @Override
    public void onResult(BoxShareLoginResult shareLoginResult) {
        // A null result always falls back to regular login. Otherwise, a matching app and display
        // name with an installed app package takes the share path.
        if (shareLoginResult != null &&
                (TextUtils.equals(shareLoginResult.getFromApp(), params.mShareLoginApp) &&
                        TextUtils.equals(shareLoginResult.getDisplayName(),
                                params.mShareLoginDisplayname) &&
                        loginBridge.checkAppInstalled(shareLoginResult.getAppPkg()))) {
            // The flag is kept on the bridge so that later dialog callbacks, such as switchLogin,
            // reuse it.
            loginBridge.mFlag = flag;
            WebSocialLoginDTO dto = new WebSocialLoginDTO();
            dto.openExitAnimId = R.anim.account_hold;
            dto.closeEnterAnimId = R.anim.account_hold;
            dto.finishActivityAfterSuc = false;
            dto.statExtra = loginBridge.getLoginSrcToPass(params);
            dto.context = loginBridge.mContext;

            // The extras carry the values from params, which the check above found equal to those
            // in the received result.
            Intent intent = new Intent(loginBridge.mContext, AccountShareLoginProxyActivity.class);
            intent.putExtra("extra_app_key", params.mShareLoginApp);
            intent.putExtra("extra_displayname_key", params.mShareLoginDisplayname);
            // The listener is registered before startActivity so that it is already in place when
            // the proxy activity runs.
            ThirdLoginUtils.setDialogLoginListener(loginBridge.mDialogLoginListener);
            loginBridge.mContext.startActivity(intent);
        } else {
            // Share login is not usable, fall back to the regular login
            params.mLoginMode = BoxAccountConstants.MODE_FUNCTION_LOGIN;
            // On this fallback, SMS login is off and no phone number is prefilled.
            loginBridge.baiduLogin(params, false, "");
        }
    }
}
