// Stand-in for the passport sign-in SDK (com.baidu.sapi2.callback): a callback the caller hands to the sign-in stand-in.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.AccountCenterResult;

public abstract class AccountCenterCallback {
    public abstract void onFinish(AccountCenterResult result);

    public void onSocialBind(String resultInfo) {
    }

    public void onBdussChange() {
    }

    public void onJumpTo(String url) {
    }
}
