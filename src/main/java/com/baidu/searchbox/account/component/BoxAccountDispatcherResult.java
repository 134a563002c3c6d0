package com.baidu.searchbox.account.component;

import com.baidu.searchbox.account.BoxAccountManager;

/**
 * The outcome of a component login: its result code, the login mode it used, and whether the user
 * backed out of it.
 */
public class BoxAccountDispatcherResult {
    public final int mLoginResultCode;
    public final int mCombineLoginType;
    public final boolean mWasBackPressed;

    public BoxAccountDispatcherResult(int loginResultCode, int combineLoginType) {
        mLoginResultCode = loginResultCode;
        mCombineLoginType = combineLoginType;
        mWasBackPressed = loginResultCode == BoxAccountManager.RESULT_CANCEL;
    }
}
