package com.baidu.searchbox.account.listener;

import com.baidu.searchbox.account.data.BoxAccount;

/** Hears the account server's answer to a profile read or change. */
public interface IModifyUserInfoListener<T extends BoxAccount> {
    void onSuccess(T account);
    void onFailure(BoxAccount.ErrorBean errorBean);
    void onBdussExpired(String message);
}
