package com.baidu.searchbox.account;

import com.baidu.searchbox.account.data.BoxAccount;

/** Hears the account read from the account server. */
public interface IGetBoxAccountListener {
    void onSuccess(BoxAccount account);
    void onFailed(int errorCode);
}
