package com.baidu.android.app.account;

import com.baidu.searchbox.account.data.UserAccountActionItem;

/**
 * Sync hooks for login state. The syncCheck overload also receives the action item that caused the
 * check.
 */
public interface BoxAccountSync {
    void boxLoginSync(UserAccountActionItem userAccountActionItem);

    /** Brings the local login state in line with the sign-in service's. */
    void boxLoginSync();

    void localCookieSync();

    void syncCheck();

    void syncCheck(UserAccountActionItem userAccountActionItem);
}
