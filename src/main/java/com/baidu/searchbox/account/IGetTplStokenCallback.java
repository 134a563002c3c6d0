/*
 * Listener of a page-token request: start and finish hooks, plus success or failure, each with an
 * OnGetTplStokenResult.
 */
package com.baidu.searchbox.account;

import com.baidu.searchbox.account.data.OnGetTplStokenResult;

/** Hears a page-token request. */
public interface IGetTplStokenCallback {
    void onStart();
    void onFinish();
    void onSuccess(OnGetTplStokenResult result);
    void onFailure(OnGetTplStokenResult result);
}
