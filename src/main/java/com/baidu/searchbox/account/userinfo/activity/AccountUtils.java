/*
 * Opens the portrait settings screen, sending a user who is not logged in through combined login
 * first. openPortraitSetting starts the screen and passes on the caller's from tag.
 */
package com.baidu.searchbox.account.userinfo.activity;

import android.app.Activity;
import android.content.Intent;

import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LoginParams;

/** Entry points into the profile screens. */
public class AccountUtils {

    /** Opens the portrait screen; a user who is not logged in logs in first. */
    public static void startPortraitModify(final Activity activity, BoxAccountManager manager, final String from) {
        // Without both an activity and a manager the call does nothing.
        if (activity == null || manager == null) {
            return;
        }
        if (manager.isLogin()) {
            openPortraitSetting(activity, from);
            return;
        }
        // The login is tagged as a native login carrying the same from value, so that source
        // reaches both the login and the screen.
        LoginParams params = new LoginParams.Builder().setLoginSrc(new UserAccountActionItem(
                UserAccountActionItem.UserAccountAction.LOGIN, UserAccountActionItem.UserAccountType.NATIVE, from)).build();
        // Any result code other than ERROR_LOGIN_SUCCESS ends the flow without opening the screen.
        manager.combineLogin(activity, params, BoxAccountManager.LOGIN_FLAG_ALL, resultCode -> {
            if (resultCode == BoxAccountManager.ERROR_LOGIN_SUCCESS) {
                openPortraitSetting(activity, from);
            }
        });
    }

    private static void openPortraitSetting(Activity activity, String from) {
        Intent intent = new Intent(activity, PortraitSettingActivity.class);
        // Delivered to PortraitSettingActivity as the "from" extra.
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }
}
