package com.baidu.searchbox.account;

import com.baidu.searchbox.account.data.BoxAccount;

/** Hears how a login started with BoxAccountManager.login ended. */
public interface IAccountLoginListener {
    void onSuccess(BoxAccount account);
    void onFailed(BoxAccount.ErrorBean errorBean);
    void onCancel();
}
