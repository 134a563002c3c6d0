package com.baidu.searchbox.account;

import com.baidu.searchbox.account.result.BoxSapiResult;

/** Hears how an account tools page ended. */
public interface IAccountToolsCallback {
    void onFinish(BoxSapiResult result);
}
