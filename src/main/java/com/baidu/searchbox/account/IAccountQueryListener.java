package com.baidu.searchbox.account;

import com.baidu.searchbox.account.data.BoxAccount;

/** Hears the answer of an account query. */
public interface IAccountQueryListener {
    void onSuccess(Object data);
    void onFailed(BoxAccount.ErrorBean errorBean);
}
