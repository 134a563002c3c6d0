package com.baidu.searchbox.account;

import com.baidu.searchbox.account.result.BoxSapiResult;

/** Hears how the password page ended. */
public interface IWebModifyPwdCallback {
    void onFinish(BoxSapiResult result);
}
