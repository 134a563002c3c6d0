/*
 * Stand-in for the wallet SDK's local account session. The stand-in wallet never signs anyone in, so there
 * is no session to end.
 */
package com.quadalor.wallet.base.datamodel;

import android.content.Context;

public final class AccountManager {
    private static AccountManager sInstance;

    private AccountManager() {
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountManager();
        }
        return sInstance;
    }

    public void logout() {
        // no wallet session is ever held
    }
}
