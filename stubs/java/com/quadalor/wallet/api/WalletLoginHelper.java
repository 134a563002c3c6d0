/*
 * Stand-in for the wallet SDK's login helper (sign-in service, not rebuilt). The wallet has no login of its
 * own here: a login asked for ends as failed, and there is no session to end.
 */
package com.quadalor.wallet.api;

import com.baidu.wallet.api.ILoginBackListener;
import com.quadalor.wallet.core.utils.LogUtil;

public final class WalletLoginHelper {
    public static final int ERROR_LOGIN_NOT_AVAILABLE = -1;

    private static WalletLoginHelper sInstance;

    private WalletLoginHelper() {
    }

    public static synchronized WalletLoginHelper getInstance() {
        if (sInstance == null) {
            sInstance = new WalletLoginHelper();
        }
        return sInstance;
    }

    /** Whether the wallet logs in with its own passport pages: it has none. */
    public boolean isInnerPassLogin() {
        return false;
    }

    public void login(ILoginBackListener listener) {
        onlyLogin(listener);
    }

    public void onlyLogin(ILoginBackListener listener) {
        if (listener != null) {
            listener.onFail(ERROR_LOGIN_NOT_AVAILABLE, "wallet login is not available");
        }
    }

    public void logout(boolean notify) {
        // no wallet session is ever held
    }

    public void handlerWalletError(int errorCode) {
        LogUtil.d("wallet error " + errorCode);
    }
}
