package com.baidu.searchbox.account;

import com.baidu.searchbox.account.result.BoxFaceRecogResult;

/** Hears how a face check ended. */
public interface IAccountFaceRecogCallback {
    void onSuccess(BoxFaceRecogResult result);
    void onFailure(BoxFaceRecogResult result);
}
