/*
 * Makes sure a non-guest account is signed in and reports the outcome through
 * PersonalLoginCallBack.
 */
package com.baidu.android.app.account.utils;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.ILoginResultListener;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.common.runtime.AppRuntime;

public class PersonalLoginUtil {

    /**
     * If a non-guest account is already signed in, the callback gets true at once and no login is
     * started. callback may be null, since every call on it is guarded.
     */
    public static void login(String src, final PersonalLoginCallBack callback) {
        final BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        if (accountManager.isLogin(BoxAccountManager.LOGIN_FLAG_NOT_GUEST)) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }

        LoginParams params = new LoginParams.Builder().setLoginSrc(
                new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN,
                        UserAccountActionItem.UserAccountType.NATIVE, src)).setNeedUserSettingForLogin(false).build();
        // The combined login runs from the application context with src as its source. When it
        // ends, the callback gets true only if a non-guest account is now signed in, so a guest
        // login or a cancellation reports false whatever resultCode is.
        accountManager.combineLogin(AppRuntime.getAppContext(), params, 2, new ILoginResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (accountManager.isLogin(BoxAccountManager.LOGIN_FLAG_NOT_GUEST)) {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                    return;
                }

                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
    }
}
