/*
 * Handles the answer to a user-info fetch. On success it replaces the static
 * BoxSapiAccountManager.mBoxAccount, notifies the optional listener and posts a
 * UserInfoChangeEvent on the default event bus. On failure it reports code -3 and writes an online
 * log. When the credential has expired, it logs out and shows the toast text it was given.
 */
package com.baidu.android.app.account;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.event.UserInfoChangeEvent;
import com.baidu.searchbox.account.listener.IModifyUserInfoListener;
import com.baidu.searchbox.account.params.LogoutParams;
import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.baidu.searchbox.common.runtime.AppRuntime;

public class BoxSapiAccountManager$3 implements IModifyUserInfoListener {

    public final BoxSapiAccountManager accountManager;
    public final IGetBoxAccountListener listener;

    public BoxSapiAccountManager$3(BoxSapiAccountManager accountManager, IGetBoxAccountListener listener) {
        this.accountManager = accountManager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BoxAccount boxAccount) {
        // A null account is dropped without a word: no cache update, no listener call and no
        // event.
        if (boxAccount != null) {
            // The cache is set before the listener and the event fire, so anything reacting to
            // either reads the new account.
            BoxSapiAccountManager.mBoxAccount = boxAccount;
            if (this.listener != null) {
                this.listener.onSuccess(boxAccount);
            }
            UserInfoChangeEvent userInfoChangeEvent = new UserInfoChangeEvent();
            BdEventBus.Companion.getDefault().post(userInfoChangeEvent);
        }
    }

    @Override
    public void onFailure(BoxAccount.ErrorBean errorBean) {
        if (this.listener != null) {
            this.listener.onFailed(-3);
        }
        // A null error bean logs an empty message instead of throwing.
        LogUtils.writeOnlineLog("fail_to_get_user_info", errorBean != null ? errorBean.getErrorMsg() : "", "getAccountInfoFromServer", false, false);
    }

    @Override
    public void onBdussExpired(String toastMsg) {
        LogoutParams params = new LogoutParams.Builder().setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.NATIVE, "get_bduss_expired")).build();
        // Logout runs before the toast. Its source is tagged as a native LOGOUT action with the
        // reason get_bduss_expired.
        this.accountManager.logout(params);
        UniversalToast.makeText(AppRuntime.getAppContext(), toastMsg).showToast();
    }
}
