/*
 * Listener of a contacts request: start and finish hooks, plus success or failure, each with a
 * BoxGetContactResult.
 */
package com.baidu.searchbox.account;

import com.baidu.searchbox.account.result.BoxGetContactResult;

/** Hears the account's contacts. */
public interface IGetContactsCallback {
    void onStart();
    void onFinish();
    void onSuccess(BoxGetContactResult result);
    void onFailure(BoxGetContactResult result);
}
