package com.baidu.searchbox.account;

import com.baidu.searchbox.account.result.BoxOneKeyLoginResult;

/** Hears whether one-tap login is offered (null: not offered). */
public interface IOneKeyLoginCallback {
    void onResult(BoxOneKeyLoginResult result);
}
