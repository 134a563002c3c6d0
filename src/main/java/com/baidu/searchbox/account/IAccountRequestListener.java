package com.baidu.searchbox.account;

import com.baidu.searchbox.account.data.BoxAccount;

/** Hears the answer of a profile change. */
public interface IAccountRequestListener {
    void onSuccess(BoxAccount account);
    void onFailed(BoxAccount.ErrorBean errorBean);
}
