package com.baidu.searchbox.account;

import android.app.Activity;
import android.content.Context;

import com.baidu.pyramid.runtime.service.ServiceReference;
import com.baidu.searchbox.account.component.AccountComponentConfig;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.params.LoginParams;
import com.baidu.searchbox.account.params.LogoutParams;
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;

/**
 * The account service ("account", "login") the app and the account screens use: login in its
 * forms, logout, the session, the profile and the login-state listeners.
 */
public interface BoxAccountManager {
    ServiceReference<BoxAccountManager> SERVICE_REFERENCE = new ServiceReference<>("account", "login");

    /** Result codes of a login. */
    int ERROR_LOGIN_SUCCESS = 0;
    int ERROR_LOGIN_FAILED = -1;
    int RESULT_CANCEL = -2;
    int RESULT_CANCEL_OVERSEA = -3;
    /** Login style of a shared-account login. */
    int SHARE_LOGIN = 15;

    /** Login flags: 0 any session, 2 a full (non-guest) account. */
    int LOGIN_FLAG_ALL = 0;
    int LOGIN_FLAG_NOT_GUEST = 2;

    boolean isLogin();

    boolean isLogin(int flag);

    boolean isGuestLogin();

    String getSession(String key);

    String getSession(String key, String defValue);

    BoxAccount getBoxAccount();

    /** The account; when flag asks for it, read again from the account server first. */
    BoxAccount getBoxAccount(int flag, IGetBoxAccountListener listener);

    void login(Context context, LoginParams params, IAccountLoginListener listener);

    /** The same login, heard as a result code. */
    void login(Context context, LoginParams params, ILoginResultListener listener);

    void combineLogin(Context context, LoginParams params, int flag, ILoginResultListener listener);

    void bindPhone(Context context, LoginParams params, ILoginResultListener listener);

    void showLoginComponentDialog(Activity activity, AccountComponentConfig config, ILoginResultListener listener);

    void logout(LogoutParams params);

    /** Saves the profile fields that mask selects from account (AccountBaseRequest.getUpdateData). */
    void modifyUserInfo(long mask, BoxAccount account, IAccountRequestListener listener);

    void getShareLoginInfo(IShareLoginInfoCallback callback, long timeout);

    void getOneKeyLoginInfo(IOneKeyLoginCallback callback);

    BoxOneKeyLoginResult getLocalOneKeyInfo();

    /** The best login option the device offers: a shared account, else one-tap, else null. */
    void getLoginInfo(boolean refresh, LoginInfoCallback callback);

    int getLastLoginType();

    void addLoginStatusChangedListener(IAccountStatusChangedListener listener);

    void removeLoginStatusChangedListener(IAccountStatusChangedListener listener);

    void release();
}
