package com.baidu.searchbox.account;

import com.baidu.searchbox.account.data.SearchBoxRealNameResult;

/** Hears how a real-name or face check ended. */
public interface IVerifyUserFaceIDListener {
    void onSuccess(SearchBoxRealNameResult result);
    void onFailure(int errorCode, String errorMsg);
}
