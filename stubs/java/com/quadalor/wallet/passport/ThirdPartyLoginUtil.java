/*
 * Stand-in for the wallet SDK's third-party login hook: it takes an error over when a host's third-party
 * login can resolve it. No third-party login is set up here, so it takes none.
 */
package com.quadalor.wallet.passport;

import android.app.Activity;

import com.baidu.wallet.api.WalletApiExtListener;

public final class ThirdPartyLoginUtil {
    private static ThirdPartyLoginUtil sInstance;

    private ThirdPartyLoginUtil() {
    }

    public static synchronized ThirdPartyLoginUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ThirdPartyLoginUtil();
        }
        return sInstance;
    }

    public boolean checkThirdPartyLogin(Activity activity, int errorType, String msg,
            WalletApiExtListener.ThirdPartyLoginListener listener) {
        return false;
    }
}
