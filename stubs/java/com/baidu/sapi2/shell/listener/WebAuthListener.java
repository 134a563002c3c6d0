// Stand-in for the passport sign-in SDK (com.baidu.sapi2.shell.listener): a callback the caller hands to the sign-in stand-in.
package com.baidu.sapi2.shell.listener;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.shell.result.WebAuthResult;

public abstract class WebAuthListener {
    /** Called with the new account just before onSuccess. */
    public void beforeSuccess(SapiAccount account) {
    }

    public abstract void onSuccess(WebAuthResult result);

    public abstract void onFailure(WebAuthResult result);
}
