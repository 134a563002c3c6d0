// Stand-in for the passport sign-in SDK (com.baidu.sapi2.result): a result the sign-in stand-in hands to its callbacks.
package com.baidu.sapi2.result;

public class AccountCenterResult extends SapiResult {
    public String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl;
    }

    /** Reopens the account center at the given page; the stand-in has no account center page. */
    public void loadUrl(String url) {
        jumpUrl = url;
    }
}
