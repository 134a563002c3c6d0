package com.baidu.searchbox.account;

import com.baidu.searchbox.account.result.BoxShareLoginResult;

/** Hears the account another app shares, or an empty result. */
public interface IShareLoginInfoCallback {
    void onResult(BoxShareLoginResult result);
}
