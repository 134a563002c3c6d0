/*
 * Listener of an open-platform BDUSS request: start and finish hooks, plus success or failure,
 * each with an AccountOpenBdussResult.
 */
package com.baidu.searchbox.account;

import com.baidu.searchbox.account.result.AccountOpenBdussResult;

/** Hears an open-platform BDUSS request. */
public interface IGetOpenBdussCallback {
    void onStart();
    void onFinish();
    void onSuccess(AccountOpenBdussResult result);
    void onFailure(AccountOpenBdussResult result);
}
