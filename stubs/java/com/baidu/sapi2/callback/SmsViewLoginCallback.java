// Stand-in for the passport sign-in SDK (com.baidu.sapi2.callback): a callback the caller hands to the sign-in stand-in.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.shell.result.WebAuthResult;

public abstract class SmsViewLoginCallback {
    public void onCheckCodeViewShow() {
    }

    public void onCheckCodeViewHide() {
    }

    public abstract void onSuccess(WebAuthResult result);

    public abstract void onFailure(WebAuthResult result);

    public void onNeedBack(WebAuthResult result) {
    }
}
