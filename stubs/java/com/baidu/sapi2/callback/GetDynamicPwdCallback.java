// Stand-in for the passport sign-in SDK (com.baidu.sapi2.callback): a callback the caller hands to the sign-in stand-in.
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.GetDynamicPwdResult;

public abstract class GetDynamicPwdCallback implements SapiCallback<GetDynamicPwdResult> {
    public void onCaptchaRequired(GetDynamicPwdResult result) {
    }
}
